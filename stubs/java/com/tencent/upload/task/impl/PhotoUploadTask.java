// Stand-in for the Tencent cloud upload SDK's PhotoUploadTask: a photo to upload under its own file name.
package com.tencent.upload.task.impl;

import java.io.File;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class PhotoUploadTask extends ITask {

	public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
		super(filePath, new File(filePath).getName(), listener);
	}

	/** The cloud album; the backend stand-in keeps one store, so it is not sent. */
	public void setBucket(String bucket) {
	}

	/** The cloud file id; the backend stand-in names the stored file itself, so it is not sent. */
	public void setFileId(String fileId) {
	}
}
