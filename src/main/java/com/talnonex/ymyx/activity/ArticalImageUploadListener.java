/*
 * Receives upload callbacks for ReleaseArtical images. Each success appends the returned URL to
 * the activity's uploadedPaths and then posts message 2 to its handler, so the handler sees the
 * list already grown. State changes and failures are only logged, and progress is ignored.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class ArticalImageUploadListener implements IUploadTaskListener {
    final ReleaseArtical artical;

    ArticalImageUploadListener(ReleaseArtical release) {
        artical = release;
    }

    @Override
    public void onUploadSucceed(FileInfo result) {
        artical.uploadedPaths.add(result.url);
        Message.obtain(artical.handler, 2)
            .sendToTarget();
        LogUtils.i("upload succeed: " + result.url);
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {
        LogUtils.i("onUploadStateChange: " + state);
    }

    @Override
    public void onUploadProgress(long totalSize, long sendSize) {
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg) {
        LogUtils.i("onUploadFailed: " + errorMsg + "errorCode==" + errorCode);
    }
}
