/*
 * When the comment dialog returns a reply, stores it on the order detail, shows it in tvReply and
 * makes the llReply section visible before redrawing it.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.widget.CommentDialog.CallBack;

//订单评论的回调
class OrderReplyCallback implements CallBack {
	final ActOrderDetail detail;

	OrderReplyCallback(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void updateReply(String reply) {
		detail.llReply.setVisibility(View.VISIBLE);
		detail.orderDetail.reply = reply;
		detail.tvReply.setText(reply);
		detail.llReply.invalidate();
	}
}
