/*
 * Handles a tap on an order row's action button, picking the action from the pager's role and
 * current tab (orderStatus) and reading the order from the button's tag, which bindButtons sets
 * just before attaching this listener. Customer taps open the cancel or confirm dialog, the
 * payment screen or the rating screen. Technician taps accept the order over HTTP, offer a call,
 * open the reply dialog or open the refund dialog. The stored position is passed on so the
 * follow-up callbacks can remove the handled row.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActPayOrder;
import com.talnonex.ymyx.activity.ClientAssessDialog;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.OrderListInfo;

class ActionClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final int position;

	ActionClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row's OrderListInfo, put there by bindButtons on every bind.
		OrderListInfo tag = (OrderListInfo) v.getTag();
		if (adapter.pager.role == 0) {
			// 取消预约
			if (adapter.pager.orderStatus == 0) {
				adapter.showCancelDialog(tag.id, "确定取消预约吗", "请输入您取消的理由", 0, position);
			}
			// 支付
			else if (adapter.pager.orderStatus == 1) {
				Intent intent = new Intent(adapter.pager.mContext, ActPayOrder.class);
				intent.putExtra("orderid", tag.id);
				intent.putExtra("orderNum", tag.orderNum);
				intent.putExtra("orderMoney", tag.totalPrice);
				adapter.pager.mContext.startActivity(intent);
			}
			// 确认服务
			else if (adapter.pager.orderStatus == 2) {
				// Same dialog as cancelling, but type 1 instead of 0 and an empty hint.
				adapter.showCancelDialog(tag.id, "确认已经服务过了吗\n如果美容师还没有服务，请不要确认", "", 1,
						position);
			}
			// 评价
			else if (adapter.pager.orderStatus == 3) {
				// On the finished tab, only status 3 orders can still be rated; other statuses do
				// nothing on tap.
				if (tag.status == 3) {
					Intent intent = new Intent(adapter.pager.mContext, ClientAssessDialog.class);
					intent.putExtra("orderid", tag.id);
					adapter.pager.mContext.startActivity(intent);
				}
			}

		} else if (adapter.pager.role == 1) {
			switch (adapter.pager.orderStatus) {
			// 接受预约
			case 0: {
				String url = RequestSigner.getInstance().buildRequestUrl(adapter.pager.mContext,
						"serviceOrder/acceptOrder?");// 订单
				// The signed base URL already ends with '?', so the order id is appended directly
				// as the first query parameter.
				url += "orderid=" + tag.id;
				adapter.loadData(url, position);
				break;
			}
			// 联系客户
			case 1:
				// 联系客户
			case 2: {
				// Tab 1 falls through to tab 2, so both offer a call to the customer's number.
				adapter.callPhone(tag.customerMobile);
				break;
			}
			// 回复评价
			case 3: {
				if (tag.status == 4) {
					adapter.showCommentDialog(tag.id, position);
				}
				break;
			}
			// 确认退款
			case 4: {
				adapter.showRefundDialog(tag.id, position);
				break;
			}
			}
		}
	}
}
