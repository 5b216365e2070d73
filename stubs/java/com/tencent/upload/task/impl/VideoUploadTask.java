// Stand-in for the Tencent cloud upload SDK's VideoUploadTask: a video sent from srcPath under the
// file name of dstPath (so a ".mp4" destination keeps that ending).
package com.tencent.upload.task.impl;

import java.io.File;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class VideoUploadTask extends ITask {

	/** bucket, bizAttr and extra have no meaning for the backend stand-in and are not sent. */
	public VideoUploadTask(String bucket, String srcPath, String dstPath, String bizAttr, Object extra,
			IUploadTaskListener listener) {
		super(srcPath, new File(dstPath).getName(), listener);
	}
}
