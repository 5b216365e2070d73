/*
 * Income and expense list screen. initViews reads balance, frozen and withdrawn amounts from the
 * intent and sets up a pull-to-refresh list, and initDate shows the amounts and requests the first
 * page through a RequestSigner URL. BalanceHttpCallBack and BalanceRefreshListener feed responses
 * into handleBillsResponse, which parses the JSON and appends to the shared bills list; a first
 * load creates and attaches the adapter, a refresh reuses it.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.AccountBalanceBean;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;

public class ActAccountBalance extends BaseActivity {

	private TextView balanceView;
	private TextView frozenView;
	private TextView withDrawView;
	PullToRefreshListView listView;
	private ListView refreshableList;
	private int withdrawed;
	private int frozen;
	private int balance;
	/**
	 * Accumulates each page received; created in initDate before the first request.
	 */
	ArrayList<AccountBalanceBean> bills;
	private ActAccountBalanceAdapter adapter;
	int offset = 0;
	int pageSize = 20;
	/**
	 * Set true whenever a response holds no items.
	 */
	boolean noMoreData;

	private void bindViews(View view) {
		balanceView = (TextView) view.findViewById(R.id.tv_balace);
		frozenView = (TextView) view.findViewById(R.id.tv_frozen);
		withDrawView = (TextView) view.findViewById(R.id.tv_withDraw);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
	}

	/** 
	 * 获取收支明细数据  
	 */
	final void loadBills(String url, final boolean isRefresh) {
		// Offline, nothing is sent; only a first load shows the loading dialog.
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp kjh = new KJHttp();
			if (!isRefresh) {
				LoadingDialog.loadDialog(this);
			}
			kjh.get(url, new BalanceHttpCallBack(this, isRefresh));
		}
	}

	/**
	 * The refresh branch reuses adapter, so a first load must have completed before it. A null or
	 * empty parse sets noMoreData and shows a toast.
	 */
	protected void handleBillsResponse(String result, boolean isRefresh) {
		Gson gson = new Gson();
		ArrayList<AccountBalanceBean> dataList = gson.fromJson(result,
				new AccountBalanceTypeToken(this).getType());

		if (!isRefresh) {
			adapter = new ActAccountBalanceAdapter(this, this);
			if (dataList != null && dataList.size() > 0) {
				noMoreData = false;
				bills.addAll(dataList);
			} else {
				noMoreData = true;
				ToastUtils.show(this, "您暂时还没有收支明细");
			}
			adapter.setItems(bills);
			refreshableList.setAdapter(adapter);
		} else {
			if (dataList != null && dataList.size() > 0) {
				noMoreData = false;
				bills.addAll(dataList);
				adapter.setItems(bills);
			} else {
				noMoreData = true;
				ToastUtils.show(this, "没有更多数据");
			}

		}
	}

	@Override
	public void initDate() {
		super.initDate();
		if (bills == null) {
			bills = new ArrayList<AccountBalanceBean>();
		}
		// Amounts arrive as integers and are divided by 100: 1050 shows "10.5" and 100 shows
		// "1.0".
		balanceView.setText(String.valueOf(((double) balance) / 100));
		frozenView.setText(String.valueOf(((double) frozen) / 100));
		withDrawView.setText(String.valueOf(((double) withdrawed) / 100));
		// The signed URL ends with "&", so paging appends directly, e.g. "max=20&offset=0" for the
		// first page.
		String url = com.talnonex.ymyx.api.RequestSigner.getInstance().buildRequestUrl(
				this, "bill/list?")
				+ "max="
				+ pageSize
				+ "&offset="
				+ offset;
		loadBills(url, false);
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("收入明细");
		View contextView = View.inflate(this, R.layout.act_account_balance,
				null);
		balance = this.getIntent().getIntExtra("balance", 0);
		frozen = this.getIntent().getIntExtra("frozen", 0);
		withdrawed = this.getIntent().getIntExtra("withdrawed", 0);
		bindViews(contextView);
		refreshableList = listView.getRefreshableView();
		// Only pulling from the end of the list triggers BalanceRefreshListener.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new BalanceRefreshListener(this));
		flContent.addView(contextView);
	}

}
