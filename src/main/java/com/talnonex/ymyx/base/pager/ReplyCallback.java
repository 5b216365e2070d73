/*
 * Reply dialog callback; a non-empty reply removes the row at the stored position from
 * pager.orders and refreshes the list, while an empty one changes nothing.
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.widget.CommentDialog;

class ReplyCallback implements CommentDialog.CallBack {

	final OrderListAdapter adapter;
	private final int position;

	ReplyCallback(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void updateReply(String content) {
		if (!content.isEmpty()) {

			// 从列表中移除已回复的订单
			adapter.pager.orders.remove(position);
			adapter.pager.adapter.notifyDataSetChanged();

		}

	}
}
