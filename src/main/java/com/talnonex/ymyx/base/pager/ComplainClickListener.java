package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActComplain;

class ComplainClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	ComplainClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 跳转至投诉界面
		Intent intent = new Intent(adapter.pager.mContext, ActComplain.class);
		adapter.pager.mContext.startActivity(intent);
	}
}
