/*
 * Shows one tab of a user's service orders. initViews builds the views and registers an
 * update_order_list receiver; it runs before the constructor stores orderStatus and role. initData
 * picks the customer or technician list URL from role and orderStatus, then fetches it behind a
 * loading dialog; offline it does nothing. parseOrders reverses the response, filters it for tabs
 * 3 and 5, and attaches a new OrderListAdapter. bindView fills one row, and the receiver removes a
 * deleted row by its position; finishPager is where the receiver is unregistered.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.OrderListInfo;
import com.talnonex.ymyx.bean.OrderListInfo.ServiceItems;
import com.talnonex.ymyx.bean.OrderListInfo.Services;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.view.CancelOrderDialog;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 订单列表的内容页
 */
public class OrderPager extends BasePager {

	PullToRefreshListView refreshList;
	private ListView listView;
	int screenWidth;

	LinearLayout hintView;// 空的提示视图
	private final int msgFirst = 111;
	private final int msgSecond = 112;
	private final int msgThird = 113;
	private final int msgFourth = 114;
	Handler handler = new OrderHandler(this);

	CancelOrderDialog cancelDialog;
	/**
	 * Chooses the endpoint in initData and whose avatar, name and rating bindView shows. Any value
	 * other than 0 or 1 leaves orderUrl null.
	 */
	int role;// 0 顾客 1 美容师

	Gson gson;
	OrderListAdapter adapter;

	boolean refreshing;// 是否正在下拉刷新

	/**
	 * These fields are set after super has already run initViews, so initViews must not depend on
	 * them.
	 */
	public OrderPager(Activity context, int orderStatus, int userRole) {
		super(context);
	
		this.orderStatus = orderStatus;
		this.role = userRole;
	}

	/**
	 * Tab code: 3 and 5 fetch the unfiltered list and filter it locally, 4 asks the server for
	 * status 6, and any other value is sent as the status.
	 */
	int orderStatus;// 订单状态

	ArrayList<OrderListInfo> orders;// 订单列表

	private String orderUrl;

	/**
	 * Rebuilds the tag row from scratch on every bind, so a reused row does not keep tags from an
	 * earlier order. Each tag is a 50dp square with white text and a 5dp right margin.
	 */
	private void addServiceTags(ViewHolder holder,
			ArrayList<ServiceItems> serviceItems) {
		holder.categoryLayout.removeAllViews();
		for (int i = 0; i < serviceItems.size(); i++) {
			TextView textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			Services serviceCategory = serviceItems.get(i).serviceCategory;
			// A four-character name is split two and two across two lines, so ABCD shows as AB
			// over CD. Names of any other length are shown unchanged.
			if (serviceCategory.serviceName.length() == 4) {
				textView.setText(serviceCategory.serviceName.substring(0, 2)
						+ "\n" + serviceCategory.serviceName.substring(2));
			} else {
				textView.setText(serviceCategory.serviceName);
			}
			textView.setTextColor(Color.WHITE);
			// Category ids start at 1: id 1 picks bgArr[0], and with a four-entry array id 6 wraps
			// to bgArr[1]. Ids of 0 or below keep the default background.
			if (serviceCategory.id > 0) {
				textView.setBackgroundResource(YimeiServiceFragment.bgArr[(serviceCategory.id - 1)
						% YimeiServiceFragment.bgArr.length]);
			}

			LayoutParams params = new LayoutParams(CommonUtils.dip2px(mContext,
					50), CommonUtils.dip2px(mContext, 50));
			params.rightMargin = CommonUtils.dip2px(mContext, 5);
			params.gravity = Gravity.CENTER;
			textView.setLayoutParams(params);

			holder.categoryLayout.addView(textView);
		}
	}

	/**
	 * Offline, no request is made and the current list stays as it is.
	 */
	private void fetchOrders(final String url) {
		// 请求订单列表接口
		if (CheckNetWork.isOpenNetwork(mContext)) {
			LoadingDialog.loadDialog(mContext);
			OkHttpUtils.getCallBack(mContext, url, new OrderResultListener(this));
		}
	}

	public void bindView(ViewHolder holder, int position, OrderListInfo order) {
		
		// Portraits must be non-null because equals is called on them. An empty string gets the
		// default head image; otherwise Glide loads the image through the application context and
		// crops it to a circle.
		if (order.customer.portrait.equals("")) {
			holder.headImage.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mContext.getApplicationContext())
					.load(order.customer.portrait)
					.transform(new GlideCircleTransform(mContext))
					.into(holder.headImage);
		}

		// 判断美容师或者用户的角色，来显示不同的布局
		if (role == 0) {// 美容师

			if (order.technician.portrait.equals("")) {
				holder.headImage.setImageResource(R.drawable.default_head);
			} else {
				Glide.with(mContext.getApplicationContext())
						.load(order.technician.portrait)
						.transform(new GlideCircleTransform(mContext))
						.into(holder.headImage);
			}

			holder.technicianName.setText(order.technician.nickname);
		} else {// 顾客
			if (order.customer.portrait.equals("")) {
				holder.headImage.setImageResource(R.drawable.default_head);
			} else {
				Glide.with(mContext.getApplicationContext())
						.load(order.customer.portrait)
						.transform(new GlideCircleTransform(mContext))
						.into(holder.headImage);
			}

			holder.technicianName.setText(order.customer.nickname);
		}

		holder.orderDayText.setText(order.orderTime);// 预约的时间

		CommonUtils.setTime(order.dateCreated, holder.dayText);

		addServiceTags(holder, order.serviceItems);

		if (role == 0) {// 美容师
			holder.totalRating.setRating(order.technician.rating);
		}
		
		// The listeners are created again on each bind so that they refer to this row's order.
		holder.technicianName.setOnClickListener(new OrderUserClickListenerOne(this,
				order));
		holder.headImage.setOnClickListener(new OrderUserClickListenerTwo(this, order));
		
		

	}

	protected void parseOrders(String result) {
		ArrayList<OrderListInfo> infos = gson.fromJson(result,
				new OrderTypeToken(this).getType());
		// A null parse result becomes an empty list, which ends in the hint view.
		if (infos == null) {
			infos = new ArrayList<OrderListInfo>();
		}

		// Reversed in place, so the server's last item is shown first.
		Collections.reverse(infos);// 反转集合

		orders = new ArrayList<OrderListInfo>();// 当前集合

		// On a pull refresh, this ends the refresh animation.
		if (refreshing) {
			orders.clear();
			refreshList.onRefreshComplete();
		}

		// Tab 3 keeps statuses 3 to 5 and tab 5 keeps 7 and above. For example, statuses
		// [2,3,5,6,7] give [3,5] on tab 3 and [7] on tab 5. Other tabs use the parsed list object
		// as it is.
		if (orderStatus == 3) {
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i).status >= 3 && infos.get(i).status < 6) {
					orders.add(infos.get(i));
				}
			}
		} else if (orderStatus == 5) {
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i).status >= 7) {
					orders.add(infos.get(i));
				}
			}
		} else {
			orders = infos;
		}

		adapter = new OrderListAdapter(this);
		// When no orders match, only the hint is shown; the visibility of refreshList is left as
		// it was.
		if (infos != null && orders.size() > 0) {// 如果有数据,显示列表
			refreshList.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		} else {
			hintView.setVisibility(View.VISIBLE);
		}
		adapter.setOrders(orders);
		listView.setAdapter(adapter);

	}

	/**
	 * Unregisters the receiver registered in initViews. A second call throws, because Android
	 * rejects unregistering a receiver that is not registered.
	 */
	@Override
	public void finishPager() {
		super.finishPager();
		mContext.unregisterReceiver(orderReceiver);
	}

	@Override
	public void initData() {

		super.initData();

		// gson is created only here, so parseOrders depends on initData having run first.
		gson = new Gson();

		if (role == 0) {// 顾客，请求自己的订单列表

			// Tabs 3 and 5 request the whole list with no status parameter and filter it later in
			// parseOrders. Tab 4 asks for status 6, and any other tab sends its own value, so tab
			// 1 appends orderStatus=1.
			if (orderStatus == 3 || orderStatus == 5) {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/customerOrderList?");
			} else if (orderStatus == 4) {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/customerOrderList?")
						+ "orderStatus="
						+ 6;

			} else {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/customerOrderList?")
						+ "orderStatus="
						+ orderStatus;
			}

		} else if (role == 1) {// 美容师

			// Same URL rules as above, against the technician endpoint.
			if (orderStatus == 3 || orderStatus == 5) {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/technicianOrderList?");
			} else if (orderStatus == 4) {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/technicianOrderList?")
						+ "orderStatus="
						+ 6;

			} else {
				orderUrl = RequestSigner.getInstance().buildRequestUrl(
						mContext, "serviceOrder/technicianOrderList?")
						+ "orderStatus="
						+ orderStatus;
			}

		}
		LogUtils.d("订单列表页面请求的url=" + orderUrl);

		fetchOrders(orderUrl);// 获取订单

	}

	public class OrderBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("update_order_list".equals(action)) {
				int position = intent.getIntExtra("position", -1);// 删除项的位置
				int orderStatus = intent.getIntExtra("type", -1);// 当前订单的类型
				// Only deletions for this tab with an in-range position are applied. For example,
				// position 2 with type 3 removes the third row of the tab-3 pager and leaves the
				// other tabs alone.
				if (orderStatus == OrderPager.this.orderStatus// 如果是当前的订单类型才可以删除
						&& orders != null && position >= 0
						&& position < orders.size()) {

					orders.remove(position);
					// adapter is null until the first response has been parsed, so the
					// notification is skipped before then.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	public OrderBroadCast orderReceiver;

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.order_pager_list, null);
		refreshList = (PullToRefreshListView) view.findViewById(R.id.order_list);
		hintView = (LinearLayout) view.findViewById(R.id.tv_order);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();

		listView = refreshList.getRefreshableView();

		// 设置支持下拉
		refreshList.setMode(Mode.PULL_FROM_START);
		// The refresh listener is attached at construction, unlike the order fetch, which waits
		// for initData.
		refreshList.setOnRefreshListener(new OrderRefreshListener(this));

		orderReceiver = new OrderBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_order_list");
		// This runs on every initViews call with no guard. finishPager is the matching unregister.
		mContext.registerReceiver(orderReceiver, filter);
		return view;
	}

}
