/*
 * Listens to the portrait image upload and turns its result into messages for uiHandler. A failed
 * upload closes the loading dialog and logs the error code. A finished upload saves the returned
 * URL as the "portrait" field through Utils.updata, then posts 3, 18 or 1 depending on the saved
 * status. UserInfoHandler closes the dialog when that message arrives.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.upload.task.ITask.TaskState;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

/**********************
 * 腾讯云头像上传监听
 * , ActUpdateUserInfo 
 * 
 * 
 */
class PortraitUploadListener implements IUploadTaskListener {
	final ActUpdateUserInfo activity;

	PortraitUploadListener(ActUpdateUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadFailed(int errorCode, String errorMsg) {
		LoadingDialog.closeDialog();
		LogUtils.i("错误码" + errorCode + "错误信息" + errorMsg);// 错误码
	}

	@Override
	public void onUploadProgress(long totalSize, long sendSize) {
	}

	@Override
	public void onUploadStateChange(TaskState currentState) {
		LogUtils.i("当前的状态 upload StateChange: " + currentState);
	}

	@Override
	public void onUploadSucceed(FileInfo result) {
		// A result without a URL posts no message, so the loading dialog stays open.
		if (result.url != null) {
			activity.resultInfo = Utils.updata(activity, activity.account,
					"portrait", result.url);
			if (activity.resultInfo.status.equals("success")) {
				Message msg1 = Message.obtain(activity.uiHandler,
						3, result.url);
				msg1.sendToTarget();
			} else if (activity.resultInfo.status
					.equals("error")) {
				// The error result is turned back into JSON because handler case 18 expects a JSON
				// string in msg.obj.
				String resultJson = OkHttpUtils.gson
						.toJson(activity.resultInfo);
				Message msg1 = Message.obtain(activity.uiHandler,
						18, resultJson);
				msg1.sendToTarget();
			} else {
				Message msg2 = Message.obtain(activity.uiHandler,
						1);// 联网失败
				msg2.sendToTarget();
			}
		}
	}
}
