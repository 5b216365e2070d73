/*
 * Handles the server reply to a follow request from MyMsgListAdapter. The JSON is parsed into
 * ResultInfoObject. On success the row shows 已关注, the follow is stored and a broadcast is sent;
 * other results show a toast chosen by the code. onFinish closes the shared LoadingDialog.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;

import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class MyMsgFollowCallback extends HttpCallBack {
	private final FocusMsgHolder holder;
	private final int position;
	final MyMsgListAdapter adapter;

	MyMsgFollowCallback(MyMsgListAdapter this$0, FocusMsgHolder holder,
			int position) {
		this.adapter = this$0;
		this.holder = holder;
		// position is the int handed in by the adapter when the request was made. It is later
		// passed unchanged as the third argument of addListItem.
		this.position = position;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LogUtils.w("我的消息的dialog关闭了");
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// A null body is ignored. Otherwise status must be non-null, because equals is called on
		// it.
		if (t != null) {
			ResultInfoObject obj = adapter.gson.fromJson(t,
					ResultInfoObject.class);
			if (obj.status.equals("success")) {
				// The label text changes first, then the follow is stored, the broadcast is sent
				// and the label stops taking clicks, so the row cannot start a second request.
				holder.addFocusText.setText("已关注");
				adapter.infoDao.addListItem(adapter.account, 0, position);
				adapter.sendBroadCast();
				holder.addFocusText.setClickable(false);
				ToastUtils.show(adapter.mActivity, obj.message);
			} else {
				// 50100 shows a network notice. 30100 and 30101 ask for login again and open the
				// login screen only when exitAllUnlessOpen is true. Other codes show the server
				// message.
				if (obj.code == 50100) {
					ToastUtils.show(adapter.mActivity, "当前网络状态较差...");
				} else if (obj.code == 30100 || obj.code == 30101) {
					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						adapter.mActivity.startActivity(new Intent(
								adapter.mActivity, LoginActivity.class));
					}
					ToastUtils.show(adapter.mActivity, "请重新登陆...");
				} else {
					ToastUtils.show(adapter.mActivity, obj.message);
				}
			}
		}
	}
}
