/*
 * Completes a background-image change after the picture upload. On success it sends the uploaded
 * URL to the server as the account's bgimg field and closes the loading dialog. On a "success"
 * status it also writes the URL into the local user record. Only if that write succeeds does it
 * return the URL to the caller with RESULT_OK and close the screen.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class ChangeBgUploadListener implements IUploadTaskListener {
    final ChangeBgAct activity;

    ChangeBgUploadListener(final ChangeBgAct activity) {
        this.activity = activity;
    }

    /**
     * Failure closes the loading dialog. On success it is closed once the server has answered the
     * update.
     */
    @Override
    public void onUploadFailed(final int n,final  String s) {
        LogUtils.i(new StringBuilder("错误码").append(n).append("错误信息").append(s).toString());
        LoadingDialog.closeDialog();
    }

    @Override
    public void onUploadProgress(final long n,final  long n2) {
    }

    @Override
    public void onUploadStateChange(final ITask.TaskState taskState) {
        LogUtils.i(new StringBuilder("当前的状态 upload StateChange: ").append(taskState).toString());
    }

    @Override
    public void onUploadSucceed(final FileInfo fileInfo) {
        // A success with a null url does nothing at all, so the loading dialog stays open.
        if (fileInfo.url != null) {
            // Utils.updata returns its result directly, so this callback waits for the server
            // reply before any UI step.
            final ResultInfoObject updata = Utils.updata(activity, activity.account, "bgimg", fileInfo.url);
            LoadingDialog.closeDialog();
            if (updata.status.equals("success")) {
                // If the local update returns false, no toast is shown and the screen stays open,
                // even though the server accepted the change.
                if (new UserDao(activity).updateUserField(activity.account, "bgimg", fileInfo.url)) {
                    final Intent intent = new Intent();
                    intent.putExtra("url", fileInfo.url);
                    activity.setResult(Activity.RESULT_OK, intent);
                    ToastUtils.show(activity, "修改背景成功");
                    activity.finish();
                }
            } else if (updata.code == 50100) {
                ToastUtils.show(activity, "当前网络状态较差...");
            } else if (updata.code == 30100 || updata.code == 30101) {
                if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                ToastUtils.show(activity, "请重新登陆...");
            } else {
                ToastUtils.show(activity, updata.message);
            }
        }
    }
}
