/*
 * Holds the views of one finished-order row, looked up once from item_order_finish when the row is
 * first inflated. This lets FinishOrderAdapter refill them on every reuse without searching the
 * view tree again. The adapter toggles contentView, picGrid and replyLayout between visible and
 * gone for each order.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class FinishOrderViewHolder {
	final FinishOrderAdapter adapter;
	TextView userNameView;
	TextView priceView;
	TextView projectView;
	LinearLayout replyLayout;
	ImageView headView;
	TextView contentView;
	TextView replyView;
	TextView replyNameView;// 显示回复者名称
	/**
	 * Its adapter and item click listener are replaced on each bind.
	 */
	GridView picGrid;

	public FinishOrderViewHolder(FinishOrderAdapter adapter, View root) {
		super();
		this.adapter = adapter;

		userNameView = (TextView) root.findViewById(R.id.user_name);
		priceView = (TextView) root.findViewById(R.id.tv_serve_price);
		projectView = (TextView) root.findViewById(R.id.tv_project);
		headView = (ImageView) root.findViewById(R.id.user_head);
		contentView = (TextView) root.findViewById(R.id.tv_comm_content);
		replyView = (TextView) root.findViewById(R.id.tv_reply);
		replyNameView = (TextView) root.findViewById(R.id.comm_name);
		picGrid = (GridView) root.findViewById(R.id.comm_pic);
		replyLayout = (LinearLayout) root.findViewById(R.id.ll_reply);
	}

}
