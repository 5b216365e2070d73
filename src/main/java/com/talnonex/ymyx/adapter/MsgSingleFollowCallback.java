/*
 * Handles the server reply to a follow request from MsgSinglePagerAdapter. The JSON is parsed into
 * ResultInfoObject; on success the row is marked as followed, and otherwise a toast chosen by the
 * result code is shown. onFinish closes the shared LoadingDialog.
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

class MsgSingleFollowCallback extends HttpCallBack {
	final MsgSinglePagerAdapter adapter;
	private final MsgSingleFocusHolder holder;
	
	MsgSingleFollowCallback(final MsgSinglePagerAdapter adapter, final MsgSingleFocusHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LogUtils.w("我的消息全部的dialog关闭了");
		// The dialog is closed through a static call, so whichever LoadingDialog is open is
		// dismissed.
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
			if (t != null) { // 如果服务器返回的数据不为空则进行解析。
				// status must be non-null, because equals is called on it directly.
				ResultInfoObject result = adapter.gson.fromJson(t, ResultInfoObject.class);
							if (result.status.equals("success")) { // 解析后得到的状态码是“success”则说明成功获取到数据。
								// On success the label reads 已关注, the follow is stored, the adapter
								// sends its broadcast, and the button stops taking clicks.
								holder.addFocusText.setText("已关注");
								// The followed user's id comes from the list item whose index is
								// held as the label's tag. That tag must still be a valid Integer
								// index when the reply arrives.
								adapter.infoDao.addListItem(adapter.account, 0, adapter.listsData.get((Integer) holder.addFocusText.getTag()).behavior.id);
								adapter.sendBroadCast();
								holder.addFocusText.setClickable(false);
								ToastUtils.show(adapter.mActivity, result.message);
							} else if (result.code == 50100) {
								ToastUtils.show(adapter.mActivity, 	"当前网络状态较差...");
							} else if (result.code == 30100
									|| result.code == 30101) {
								// The login screen opens only when exitAllUnlessOpen returns true
								// for LoginActivity.foregroundActivity. The re-login toast is
								// shown in either case.
								if (MyApplication
										.getInstance()
										.exitAllUnlessOpen(
												LoginActivity.foregroundActivity)) {
									adapter.mActivity.startActivity(new Intent(adapter.mActivity, 	LoginActivity.class));
								}
								ToastUtils.show(adapter.mActivity, 	"请重新登陆...");
							} else {
								// Any other failure code shows the server's own message text.
								ToastUtils.show(adapter.mActivity, result.message);
							}
			}
	}
	
}
