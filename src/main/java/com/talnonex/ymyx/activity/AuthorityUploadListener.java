/*
 * Receives upload events for one of the two qualification photos; type is fixed at construction
 * and chooses which doc field receives the uploaded URL. After each success it checks both
 * idCardPicUrl and licensePicUrl and calls submitAuthority once both are set. Failures and state
 * changes are only logged.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.LogUtils;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class AuthorityUploadListener implements IUploadTaskListener {
    final AuthorityDocAct doc;
    private final String type;

    AuthorityUploadListener(final AuthorityDocAct doc,final  String type) {
        this.doc = doc;
        this.type = type;
    }

    @Override
    public void onUploadFailed(final int n,final  String s) {
        LogUtils.i(new StringBuilder("错误码").append(n).append("错误信息").append(s).toString());
    }

    @Override
    public void onUploadProgress(final long n,final long n2) {
    }

    @Override
    public void onUploadStateChange(final ITask.TaskState taskState) {
        LogUtils.i(new StringBuilder("当前的状态 upload StateChange: ").append(taskState).toString());
    }

    @Override
    public void onUploadSucceed(final FileInfo fileInfo) {
        if (fileInfo.url != null) {
            if (type == "card") {
            	doc.idCardPicUrl = fileInfo.url;
            } else if (type == "license") {
                doc.licensePicUrl = fileInfo.url;
            }
        }
        // Submission waits for whichever upload succeeds second. A failed upload never sets its
        // field from this listener, so nothing is submitted.
        if (doc.idCardPicUrl != null && doc.licensePicUrl != null) {
            LogUtils.e("开始请求服务器了，上传资质认证的数据了");
            doc.submitAuthority();
        }
    }
}
