/*
 * Pages the finished-orders list. onScroll records in hasMore whether the last row is on screen.
 * When scrolling comes to rest with it visible, onScrollStateChanged builds a signed request for
 * the next page of 20 with the current technician and category filter, and passes it to loadOrders
 * as a load-more.
 */
package com.talnonex.ymyx.activity;

import android.widget.AbsListView;

import com.talnonex.ymyx.api.RequestSigner;

class FinishOrderScrollListener implements AbsListView.OnScrollListener {
	final ActFinishOrder order;

	FinishOrderScrollListener(ActFinishOrder act) {
		order = act;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && order.hasMore) {

			// The first page (offset 0) is already shown, so the offset advances first and the
			// requests use 20, then 40.
			order.pageOffset += 20;
			String url = RequestSigner.getInstance().buildRequestUrl(order,
					"serviceOrder/technicianFinishedOrderList?");

			url += "technicianid=" + order.technicianId;
			url += "&offset=" + order.pageOffset;
			url += "&serviceCategoryIds=" + order.selectedCategoryId;

			order.loadOrders(url, true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 10 plus 5 visible equals 15 total, so the bottom is reached
		// and hasMore becomes true.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			order.hasMore = true;
		} else {
			order.hasMore = false;
		}
	}
}
