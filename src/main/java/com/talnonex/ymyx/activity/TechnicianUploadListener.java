/*
 * Receives license-photo upload callbacks for ActAuthTeachnician. Failures and state changes are
 * only logged and progress is ignored. A success stores the returned URL and then calls
 * submitToServer.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.LogUtils;
import com.tencent.upload.task.ITask.TaskState;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class TechnicianUploadListener implements IUploadTaskListener {
	final ActAuthTeachnician teachnician;

	TechnicianUploadListener(ActAuthTeachnician act) {
		teachnician = act;
	}

	@Override
	public void onUploadFailed(int retCode, String retMsg) {
		LogUtils.i("错误码" + retCode + "错误信息" + retMsg);
	}

	@Override
	public void onUploadProgress(long totalSize, long sendSize) {
	}

	@Override
	public void onUploadStateChange(TaskState state) {
		LogUtils.i("当前的状态 upload StateChange: " + state);
	}

	@Override
	public void onUploadSucceed(FileInfo result) {
		if (result.url != null) {
			teachnician.licensePicUrl = result.url;
		}
		// The check is on the field, so a success with a null URL still submits when an earlier
		// upload set licensePicUrl.
		if (teachnician.licensePicUrl != null) {
			// 请求服务器
			LogUtils.e("开始请求服务器了，上传资质认证的数据了");
			teachnician.submitToServer();
		}
	}
}
