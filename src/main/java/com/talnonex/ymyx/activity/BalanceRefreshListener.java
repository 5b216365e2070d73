/*
 * Loads the next page of bills when the balance list is pulled down, using the offset and page
 * size stored on the activity. If there is no more data, or no bills list exists yet, it only ends
 * the refresh animation.
 */
package com.talnonex.ymyx.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talnonex.ymyx.api.RequestSigner;

/**
 * 下拉刷新后的回调方法
 */
class BalanceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ActAccountBalance balance;

	BalanceRefreshListener(ActAccountBalance actAccountBalance) {
		this.balance = actAccountBalance;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (balance.noMoreData) {
			refreshView.onRefreshComplete();
			return;
		}
		if (balance.bills != null) {
			// The offset advances before the URL is built. With offset 0 and pageSize 10, the
			// request asks for max=10&offset=10.
			balance.offset = balance.offset + balance.pageSize;
			String url = RequestSigner.getInstance().buildRequestUrl(
					balance, "bill/list?")
					+ "max=" + balance.pageSize + "&offset=" + balance.offset;
			balance.loadBills(url, true);
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
