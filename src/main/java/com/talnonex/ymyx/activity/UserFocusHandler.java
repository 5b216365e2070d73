/*
 * Handles follow and unfollow replies on the user main page. On what 20, a success status flips
 * isFocused, updates local list 0 for the shown user, changes the button text and broadcasts
 * "updataInfo" with the user id and isAdd. An error status becomes a toast chosen by code. What 19
 * reports a network fault.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

class UserFocusHandler extends Handler {
	final ActUserMainInfo activity;

	UserFocusHandler(ActUserMainInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 19:
			ToastUtils.show(activity, "网络异常，请重试");
			break;
		case 20:

			// resultInfo must be set before what 20 arrives. A status other than success or error
			// shows nothing.
			if ("success".equals(activity.resultInfo.status)) {
				if (!activity.isFocused) {
					activity.isFocused = true;
					activity.localStore.addListItem(activity.account, 0,
							activity.userInfo.id);
					activity.tvAddFocus.setText("已关注");
					Intent intent1 = new Intent("updataInfo");
					intent1.putExtra("id", activity.userInfo.id);
					intent1.putExtra("isAdd", true);
					intent1.putExtra("isUpdate", true);
					activity.sendBroadcast(intent1);
				} else {
					// 取消关注请求激发
					activity.isFocused = false;
					// isFocused is cleared before the delete, so it stays false even when
					// deleteListItem reports failure. In that case the label and the broadcast
					// stay unchanged.
					if (activity.localStore.deleteListItem(activity.account, 0,
							activity.userInfo.id + "")) {
						activity.tvAddFocus.setText("加关注");
						Intent intent1 = new Intent("updataInfo");
						intent1.putExtra("id", activity.userInfo.id);
						intent1.putExtra("isAdd", false);
						intent1.putExtra("isUpdate", true);
						activity.sendBroadcast(intent1);
					}
				}
				ToastUtils.show(activity, activity.resultInfo.message);
			} else if ("error".equals(activity.resultInfo.status)) {
				if (activity.resultInfo.code == 50100) {
					ToastUtils.show(activity, "当前网络状态较差,网络请求超时");
				} else if (activity.resultInfo.code == 30100
						|| activity.resultInfo.code == 30101) {
					// Codes 30100 and 30101 both end in the re-login toast. The login screen opens
					// only when exitAllUnlessOpen agrees.
					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						activity.startActivity(new Intent(activity,
								LoginActivity.class));
					}
					ToastUtils.show(activity, "请重新登陆...");
				} else {
					ToastUtils.show(activity, activity.resultInfo.message);
				}
			}
			break;
		default:
			break;
		}
	}
}
