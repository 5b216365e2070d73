/*
 * Lists a technician's finished orders, with a drop-down filter by service category and paged
 * loading. initViews reads "technicianid" (default -1), binds the views and attaches a scroll
 * listener. initDate builds the first-page URL at offset 0, fills the filter names from
 * YimeiServiceFragment.cateLists and calls loadOrders. loadOrders passes its loadMore flag to
 * FinishOrderCallBack. onOrdersLoaded replaces finishedOrders, and onMoreOrdersLoaded appends to
 * it. Both keep only orders whose status is 3 or more. Picking a filter entry reloads from offset
 * 0 with an optional category parameter.
 */
package com.talnonex.ymyx.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.OrderListInfo;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;

/**
 * 完成的订单
 */
public class ActFinishOrder extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView orderList;
	TextView finishNumView;
	private TextView serviceFilterView;
	TextView hintTipsView;
	/**
	 * allOrders holds the last full parsed page; finishedOrders is the filtered list the adapter
	 * shows.
	 */
	private ArrayList<OrderListInfo> allOrders, finishedOrders;
	ArrayList<String> serviceNames;
	/** 能否加载更多 */
	boolean hasMore;
	/** 技师的id */
	int technicianId;
	/** 当前页面选中的服务类别 */
	int selectedCategoryId;
	/** 当前加载的数据偏移量 */
	int pageOffset;
	private PopupWindow filterPopup;
	Gson gson;
	/** 订单列表的适配器 */
	private FinishOrderAdapter orderAdapter;
	private ArrayList<Integer> categoryIds;

	/**
	 * 初始化服务类型名称
	 */
	private void initServiceNames() {
		serviceNames = new ArrayList<String>();
		categoryIds = new ArrayList<Integer>();
		serviceNames.add("全部服务");
		// Index 0 of serviceNames is "全部服务". Position p in serviceNames maps to categoryIds at p -
		// 1. Until the services tab has loaded the categories, "全部服务" is the only choice.
		for (int i = 0; YimeiServiceFragment.cateLists != null && i < YimeiServiceFragment.cateLists.size(); i++) {
			serviceNames.add(YimeiServiceFragment.cateLists.get(i).serviceName);
			categoryIds.add(YimeiServiceFragment.cateLists.get(i).id);
		}
	}

	/**
	 * 点击服务类型，弹出相应类型筛选，
	 * 
	 * @param anchor
	 */
	private void showServiceFilter(View anchor) {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_service_list, null);
		ListView listView = (ListView) view.findViewById(R.id.pop_list);
		listView.setAdapter(new FinishOrderSpinnerAdapter(this));
		listView.setOnItemClickListener(this);
		int popWidth = CommonUtils.dip2px(this, 120);
		// A new popup is built on every tap and stored so that onItemClick can dismiss it. It is
		// 120 dp wide and wraps its content vertically.
		filterPopup = new PopupWindow(view, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		filterPopup.update();
		filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		filterPopup.setTouchable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		filterPopup.setBackgroundDrawable(dw);// 设置背景透明！
		filterPopup.showAsDropDown(anchor);
	}

	/**
	 * 订单加载成功
	 * 
	 * @param result
	 */
	protected void onOrdersLoaded(String result) {
		// Clearing first makes this result replace what was shown instead of adding to it.
		finishedOrders.clear();
		allOrders = gson.fromJson(result, new ListOrderTypeToken(this).getType());
		for (int i = 0; i < allOrders.size(); i++) {
			// Only statuses of 3 or more are kept, so a page with statuses 1, 3 and 4 adds two
			// orders.
			if (allOrders.get(i).status >= 3) {
				finishedOrders.add(allOrders.get(i));
			}
		}
		// The count shows the filtered list size, not the number of orders the server returned.
		finishNumView.setText(String.valueOf(finishedOrders.size()));
		// The adapter is created on the first load and reused after that.
		if (orderAdapter != null) {
			orderAdapter.setOrders(finishedOrders);
		} else {
			orderAdapter = new FinishOrderAdapter(this);
			orderAdapter.setOrders(finishedOrders);
			orderList.setAdapter(orderAdapter);
		}
	}

	/**
	 * 获取订单数据
	 * 
	 * @param url
	 */
	public void loadOrders(String url, boolean loadMore) {
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp http = new KJHttp();
			// The loading dialog appears only for fresh loads, not when paging.
			if (!loadMore) {
				LoadingDialog.loadDialog(this);
			}
			http.get(url, new FinishOrderCallBack(this, loadMore));
		}
	}

	/**
	 * 更多订单加载成功
	 * 
	 * @param result
	 */
	protected void onMoreOrdersLoaded(String result) {
		ArrayList<OrderListInfo> orders = gson.fromJson(result, new ListOrderMoreTypeToken(this).getType());
		// Selects the last row already shown before appending, so 10 existing rows select index 9.
		// This method needs orderAdapter, so onOrdersLoaded must have run first.
		orderList.setSelection(finishedOrders.size() - 1);
		for (int i = 0; i < orders.size(); i++) {
			if (orders.get(i).status >= 3) {
				finishedOrders.add(orders.get(i));
			}
		}
		finishNumView.setText(String.valueOf(finishedOrders.size()));
		orderAdapter.setOrders(finishedOrders);
	}

	
	
	@Override
	public void initDate() {
		super.initDate();
		finishedOrders = new ArrayList<OrderListInfo>();
		String url = RequestSigner.getInstance().buildRequestUrl(this, "serviceOrder/technicianFinishedOrderList?");
		// technicianId is -1 here when the extra was missing.
		url = url + "technicianid=" + technicianId + "&offset=0";
		LogUtils.d("已完成页面的初始化url=" + url);
		// The filter names are filled before the first load so the popup has entries to show.
		initServiceNames();
		loadOrders(url, false);
	}

	@Override
	public void initViews() {
		super.initViews();
		View view = View.inflate(this, R.layout.act_finish_order, null);
		technicianId = getIntent().getIntExtra("technicianid", -1);
		tvTitle.setText("已完成");
		gson = new Gson();
		orderList = (ListView) view.findViewById(R.id.lv_finish_order);
		finishNumView = (TextView) view.findViewById(R.id.finish_num);
		serviceFilterView = (TextView) view.findViewById(R.id.order_service);
		hintTipsView = (TextView) view.findViewById(R.id.tv_hint_stips);
		orderList.setOnScrollListener(new FinishOrderScrollListener(this));

		serviceFilterView.setOnClickListener(this);

		flContent.addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_service:
			showServiceFilter(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		serviceFilterView.setText(serviceNames.get(position));
		// 筛选、服务类型加载已完成的订单
		String url;
		if (position == 0) { // 所有服务
			url = RequestSigner.getInstance().buildRequestUrl(this, "serviceOrder/technicianFinishedOrderList?");
			url = url + "technicianid=" + this.technicianId + "&offset=0";
		} else {
			// serviceNames has "全部服务" at index 0, so position 2 maps to categoryIds index 1.
			selectedCategoryId = categoryIds.get(position - 1);
			// 美容师根据服务类别id读取已完成订单
			url = RequestSigner.getInstance().buildRequestUrl(this, "serviceOrder/technicianFinishedOrderList?");
			url = url + "technicianid=" + this.technicianId + "&offset=0" + "&serviceCategoryIds="
					+ selectedCategoryId;
		}
		LogUtils.d("筛选的url=" + url);
		// A filtered load is a fresh load, so its result replaces the list instead of appending to
		// it.
		loadOrders(url, false);
		this.filterPopup.dismiss();
	}
}
