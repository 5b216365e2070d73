/*
 * Opens the profile of the user who triggered a message when that user's name is clicked. It
 * starts one of two screens and passes the user id and a display name.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.MsgAllBean;

class FocusNameProfileClickListener implements View.OnClickListener {
	private final MsgAllBean bean;
	final MyMsgListAdapter adapter;

	FocusNameProfileClickListener(MyMsgListAdapter this$0, MsgAllBean bean) {
		adapter = this$0;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A behavior.type of 1 leads to ActUserIntroduce carrying realName. Every other value
		// leads to ActAccountInfo carrying nickname instead.
		if (bean.behavior.type == 1) {
			intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.realName);
		} else {
			intent = new Intent(adapter.mActivity, ActAccountInfo.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.nickname);
		}
		adapter.mActivity.startActivity(intent);
	}
}
