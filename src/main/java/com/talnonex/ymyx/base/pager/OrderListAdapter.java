/*
 * Backs the order list of an OrderPager. Each row is inflated from a customer or a technician
 * layout according to the pager's role, filled from its OrderListInfo and wired to this package's
 * listener and callback classes. Those classes call back into the dialog, callPhone and loadData
 * methods here, and their callbacks remove the handled row from pager.orders and refresh
 * pager.adapter. Text and actions depend on two pager values: role (0 customer, 1 technician) and
 * orderStatus, the tab being shown. setOrders must run before the list is drawn, since getCount
 * reads the list with no null check.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.adapter.GroupPicAdapter;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.OrderListInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CancelOrderDialog;
import com.talnonex.ymyx.view.CustomDeleteDialog;
import com.talnonex.ymyx.widget.CallPhoneDialog;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

class OrderListAdapter extends BaseAdapter {

	/**
	 * Rows shown; assigned only by setOrders and null until then.
	 */
	ArrayList<OrderListInfo> orders;
	/**
	 * Owning pager, the source of context, role, tab, screen width and the order list that the
	 * callbacks edit.
	 */
	final OrderPager pager;

	OrderListAdapter(final OrderPager pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled view reuses the holder kept in its tag, so the findViewById lookups run once
		// per inflated row.
		if (null == convertView) {
			if (pager.role == 0) {
				convertView = View.inflate(pager.mContext, R.layout.list_customer_order, null);
				holder = new ViewHolder(this, convertView);
				convertView.setTag(holder);
			} else {
				convertView = View.inflate(pager.mContext, R.layout.list_techni_order, null);
				holder = new ViewHolder(this, convertView);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取当前位置需要展示的数据内容
		OrderListInfo info = orders.get(position);

		// Collects the non-empty review pictures in order, so pic1 and pic3 set gives a two-item
		// list at indices 0 and 1; each field must be non-null.
		ArrayList<String> list = new ArrayList<String>();
		if (!info.assessmentPic1.isEmpty()) {
			list.add(info.assessmentPic1);
		}
		if (!info.assessmentPic2.isEmpty()) {
			list.add(info.assessmentPic2);
		}
		if (!info.assessmentPic3.isEmpty()) {
			list.add(info.assessmentPic3);
		}

		// 已取消、已退款、已拒绝的订单显示投诉入口
		if (info.status >= 7 && info.status < 10) {
			holder.line.setVisibility(View.VISIBLE);
			holder.complainText.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
			holder.complainText.setVisibility(View.GONE);
		}
		
		// 评论相关
		// 订单状态不小于4时显示评论区域
		if (info.status < 4) {
			holder.scoreLayout.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
			holder.assessmentText.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.GONE);
		} else {

			// 评论
			if (TextUtils.isEmpty(info.assessment)) {
				holder.assessmentText.setVisibility(View.GONE);
			} else {
				holder.assessmentText.setVisibility(View.VISIBLE);
				holder.assessmentText.setText(info.assessment);
			}
			// 回复
			if (TextUtils.isEmpty(info.reply)) {
				holder.replyLayout.setVisibility(View.GONE);
			} else {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyText.setText(info.reply);
			}
			// 图片
			if (list.size() > 0) {
				holder.picGrid.setVisibility(View.VISIBLE);
				GroupPicAdapter adapter = new GroupPicAdapter(pager.mContext);
				adapter.setData(list, 1);
				holder.picGrid.setAdapter(adapter);
			} else {
				holder.picGrid.setVisibility(View.GONE);
			}
			// 评分
			if (info.rating <= 0) {
				holder.scoreLayout.setVisibility(View.GONE);
			} else {
				holder.scoreLayout.setVisibility(View.VISIBLE);
				holder.serviceRating.setRating(info.rating);
				holder.scoreText.setText(info.rating + "分");
			}
		}
		// 设置九宫格的点击响应
		holder.picGrid.setOnItemClickListener(new PhotoClickListener(this, list));
		// 绑定事件处理
		bindButtons(holder, info, position);
		// 交给pager继续绑定
		pager.bindView(holder, position, info);
		return convertView;
	}

	// 为按钮绑定点击事件
	private void bindButtons(ViewHolder holder, OrderListInfo info, int position) {

		// 判断是哪个角色的订单，0，客户订单，1，美容师订单
		if (pager.role == 0) {
			// 按钮文字显示
			if (pager.orderStatus == 0) {
				// The button text follows the same role-and-tab table that ActionClickListener
				// uses to choose the action, so both must change together; for example customer
				// tab 1 shows 马上支付 and a tap opens payment.
				holder.everyText.setText("取消预约");
			} else if (pager.orderStatus == 1) {
				holder.everyText.setText("马上支付");
			} else if (pager.orderStatus == 2) {
				holder.everyText.setText("确认服务");
			} else if (pager.orderStatus == 3) {
				// On the finished tab the text comes from the order's own status: 3 can be rated,
				// 4 waits for a reply, 5 is done.
				if (info.status == 3) {
					holder.everyText.setText("点击评价");
				} else if (info.status == 4) {
					holder.everyText.setText("等待回复");
					holder.everyText.setClickable(false);
				} else if (info.status == 5) {
					holder.everyText.setText("已完成");
					holder.everyText.setClickable(false);
				}
			} else if (pager.orderStatus == 4) {
				holder.everyText.setText("等待退款");
			} else if (pager.orderStatus == 5) {
				if (info.status == 7) {
					holder.everyText.setText("已取消");
					holder.everyText.setClickable(false);
				} else if (info.status == 8) {
					holder.everyText.setText("已退款");
					holder.everyText.setClickable(false);
				} else if (info.status == 9) {
					holder.everyText.setText("已拒绝");
					holder.everyText.setClickable(false);
				} else if (info.status == 10) {
					holder.everyText.setText("退款中");
					holder.everyText.setClickable(false);
				}
			}
		} else if (pager.role == 1) {
			if (pager.orderStatus == 0) {
				holder.everyText.setText("接受预约");
			} else if (pager.orderStatus == 1) {
				holder.everyText.setText("联系客户");
			} else if (pager.orderStatus == 2) {
				holder.everyText.setText("联系客户");
			} else if (pager.orderStatus == 3) {
				if (info.status == 3) {
					holder.everyText.setText("等待评价");
				} else if (info.status == 4) {
					holder.everyText.setText("回复评价");
				} else if (info.status == 5) {
					holder.everyText.setText("已完成");

				}
			} else if (pager.orderStatus == 4) {
				holder.everyText.setText("确认退款");
			} else if (pager.orderStatus == 5) {
				if (info.status == 7) {
					holder.everyText.setText("已取消");
					holder.everyText.setClickable(false);
				} else if (info.status == 8) {
					holder.everyText.setText("已退款");
					holder.everyText.setClickable(false);
				} else if (info.status == 9) {
					holder.everyText.setText("已拒绝");
					holder.everyText.setClickable(false);
				} else if (info.status == 10) {
					holder.everyText.setText("退款中");
					holder.everyText.setClickable(false);
				}
			}
		}

		// 点击事件的绑定
		holder.everyText.setTag(info);
		holder.everyText.setOnClickListener(new ActionClickListener(this, position));

		holder.detailText.setOnClickListener(new DetailClickListener(this, info, position));

		holder.complainText.setOnClickListener(new ComplainClickListener(this, info));

	}

	// 确认退款dialog
	protected void showRefundDialog(int orderId, int position) {
		// The dialog gets type 2, the order id and the position; DeleteCallback later receives
		// that position back to remove the row.
		CustomDeleteDialog dialog = new CustomDeleteDialog(pager.mContext);
		dialog.setWidth(pager.screenWidth);
		dialog.setType(2);
		dialog.setId(orderId);
		dialog.setPosition(position);
		dialog.show();
		dialog.getTvHint().setText("亲，确定要退款吗？");
		dialog.setCallBack(new DeleteCallback(this));

	}

	// 取消订单详情弹窗
	protected void showCancelDialog(int orderNum, String warn, String hint, int type, int position) {
		// The dialog is kept on the pager, replacing any earlier one; the orderNum parameter
		// receives the order id from ActionClickListener.
		pager.cancelDialog = new CancelOrderDialog(pager.mContext);
		EditText view = new EditText(pager.mContext);
		view.setText("");
		pager.cancelDialog.setView(view);
		pager.cancelDialog.setWidth(pager.screenWidth);
		pager.cancelDialog.setType(type);
		pager.cancelDialog.show();
		pager.cancelDialog.getTvWarn().setText(warn);
		pager.cancelDialog.getEtReason().setHint(hint);
		pager.cancelDialog.setOrderNum(orderNum);
		pager.cancelDialog.setmCallBack(new CancelCallback(this, position));
	}

	// 拨打电话
	protected void callPhone(String phone) {
		// Shows a call dialog, sized to the screen width, for the given number.
		final CallPhoneDialog dialog = new CallPhoneDialog(pager.mContext);
		dialog.setWidth(pager.screenWidth);
		dialog.setPhone(phone);
		dialog.show();
	}

	// 请求接口，并在回调中处理结果
	protected void loadData(String url, int position) {
		// A new KJHttp per request; the loading dialog shown next is closed by
		// OrderHttpCallback.onFinish.
		final KJHttp http = new KJHttp();
		LoadingDialog.loadDialog(pager.mContext);
		http.get(url, new OrderHttpCallback(this, position));
	}

	// 处理预约数据
	protected void handleReserveResult(String t, int orderStatus, int position) {
		// Used for the accept-order response. On "success" the accepted order leaves this tab;
		// otherwise the toast is chosen by code: 50100 gives the poor-network message, 30100 or
		// 30101 the re-login message, any other code a generic failure.
		Gson gson = new Gson();
		ResultInfoObject object = gson.fromJson(t, ResultInfoObject.class);
		if (object.status.equals("success")) {
			ToastUtils.show(pager.mContext, "预约成功,请等待客户支付");
			// 从列表中移除该订单并刷新
			pager.orders.remove(position);
			pager.adapter.notifyDataSetChanged();
		} else {
			if (object.code == 50100) {
				ToastUtils.show(pager.mContext, "当前网络状态较差...");
			} else if (object.code == 30100 || object.code == 30101) {
				// The login screen is started only when exitAllUnlessOpen returns true for the
				// current foreground login activity; the re-login toast shows either way.
				if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
					Intent intent = new Intent(pager.mContext, LoginActivity.class);
					pager.mContext.startActivity(intent);
				}
				ToastUtils.show(pager.mContext, "请重新登陆...");
			} else {
				ToastUtils.show(pager.mContext, "预约失败");
			}
		}
	}

	// 设置数据
	public void setOrders(ArrayList<OrderListInfo> orders) {
		// Stores the given list reference and redraws every visible row.
		this.orders = orders;
		notifyDataSetChanged();
	}

	// 回复评论dlg
	protected void showCommentDialog(int orderNum, int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The order id travels as the orderid parameter with the reply path; ReplyCallback removes
		// the row once the dialog reports non-empty reply text.
		params.put("orderid", orderNum + "");
		CommentDialog dialog = new CommentDialog(pager.mContext);
		EditText view = new EditText(pager.mContext);
		view.setText("");
		dialog.setView(view);
		dialog.setWidth(pager.screenWidth);
		dialog.show();
		dialog.getTvHint().setText("限50个字符");
		dialog.getEtContent().setHint("输入您的评论");
		dialog.getBtnOK().setText("回复评论");
		dialog.setType(2);
		dialog.setParams(params);
		dialog.setPath("serviceOrder/reply?");
		dialog.setReplyCallBack(new ReplyCallback(this, position));
	}

}// OrderListAdapter class
