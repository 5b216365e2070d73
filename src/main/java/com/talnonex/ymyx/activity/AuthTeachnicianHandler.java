/*
 * Shows the outcome of the technician certification: code 1 means AuthTeachnicianSubmitRunnable
 * stored a parsed reply in resultInfo, and code 2 means it got none. On success the server message
 * is shown and the screen closes, while error codes 50100, 30100 and 30101 get their own messages.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

//后台提交认证数据
class AuthTeachnicianHandler extends Handler {
	
	final ActAuthTeachnician teachnician;
	
	AuthTeachnicianHandler(ActAuthTeachnician accuse) {
		this.teachnician=accuse;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.closeDialog();
		switch (msg.what) {
		case 1:
			if("success".equals(teachnician.resultInfo.status)) {
				ToastUtils.show(teachnician, teachnician.resultInfo.message);
				teachnician.finish();
			} else {
				if(teachnician.resultInfo.code==50100)
					ToastUtils.show(teachnician, "当前网络状态较差...");
				else if(teachnician.resultInfo.code==30100 || teachnician.resultInfo.code==30101) {
					// LoginActivity is started only when exitAllUnlessOpen returns true; the
					// re-login toast shows either way.
					if(MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity))
						teachnician.startActivity(new Intent(teachnician,LoginActivity.class));
					ToastUtils.show(teachnician, "请重新登陆...");
				} else
					ToastUtils.show(teachnician, teachnician.resultInfo.message);
			}
			break;
		case 2:
			ToastUtils.show(teachnician, "网络异常，请重试");
			break;

		default:
			break;
		}
		
	}
	
}
