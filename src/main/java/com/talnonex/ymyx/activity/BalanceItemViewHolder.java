/*
 * Caches the five text views of one balance row, looked up once when the row is inflated, so
 * ActAccountBalanceAdapter can rebind a recycled row without searching its views again.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class BalanceItemViewHolder {
	//--------------------余额界面列表
	
	final ActAccountBalanceAdapter adapter;
	
	TextView remarkView;
	TextView orderNumView;
	TextView frozenView;
	TextView timeView;
	TextView moneyView;

	public BalanceItemViewHolder(ActAccountBalanceAdapter adapter,View parent) {
		this.adapter=adapter;
		remarkView = (TextView) parent.findViewById(R.id.tv_remark);
		frozenView = (TextView) parent.findViewById(R.id.tv_frozen);
		timeView = (TextView) parent.findViewById(R.id.time);
		orderNumView = (TextView) parent.findViewById(R.id.orderNum);
		moneyView = (TextView) parent.findViewById(R.id.tv_money);
	}
}
