/*
 * On click, shows the page of the account tied to a message's behavior. Type 1 goes to
 * ActUserIntroduce and every other type to ActAccountInfo. The bean and MsgSinglePagerAdapter are
 * set once in the constructor, and mActivity launches the page.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgBehaviorPageListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	
	MsgBehaviorPageListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz) {
		adapter = adapterz;
		this.bean = beanz;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Both targets receive userId from behavior.id, and userNick comes from realName for type
		// 1 or from nickname otherwise.
		if (bean.behavior.type == 1) {
			intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.realName);
		} else {
			intent = new Intent(adapter.mActivity, ActAccountInfo.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.nickname);
		}
		// intent is set by both branches before the launch.
		adapter.mActivity.startActivity(intent);
	}

}
