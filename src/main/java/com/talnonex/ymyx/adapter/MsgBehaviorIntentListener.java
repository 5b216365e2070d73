/*
 * A click on a message's behavior view opens that account's profile. Type 1 accounts open
 * ActUserIntroduce and all other types open ActAccountInfo, using the mActivity of the adapter
 * captured with the bean at construction.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgBehaviorIntentListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	
	MsgBehaviorIntentListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz) {
		adapter = adapterz;
		this.bean = beanz;
	}

	@Override
	public void onClick(View v) { // 查看帐号详情。
		Intent intent = null;
		// The nick extra follows the branch: realName when behavior.type is 1, nickname otherwise.
		// userId carries behavior.id either way.
		if (bean.behavior.type == 1) {
			intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.realName);
		} else {
			intent = new Intent(adapter.mActivity, ActAccountInfo.class);
			intent.putExtra("userId", bean.behavior.id);
			intent.putExtra("userNick", bean.behavior.nickname);
		}
		// Every branch has assigned intent before this call.
		adapter.mActivity.startActivity(intent);
	}

}
