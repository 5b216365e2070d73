/*
 * Opens the account page behind a message's behavior on click. ActUserIntroduce handles
 * behavior.type 1 and ActAccountInfo handles any other type. The bean and MsgSinglePagerAdapter
 * are fixed at construction, and the adapter's mActivity starts the Intent.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgBehaviorAccountListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	
	MsgBehaviorAccountListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz) {
		adapter = adapterz;
		this.bean = beanz;
	}

	@Override
	public void onClick(View v) { // 查看帐号详情。
		Intent intent = null;
		// userId is the same in both branches, while userNick is realName for type 1 and nickname
		// otherwise, e.g. type 3 sends nickname.
		if (bean.behavior.type == 1) {
			intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.realName);
		} else {
			intent = new Intent(adapter.mActivity, ActAccountInfo.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.nickname);
		}
		// Both branches assign intent, so it is set by this point.
		adapter.mActivity.startActivity(intent);
	}
}
