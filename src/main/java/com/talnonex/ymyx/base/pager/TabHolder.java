/*
 * Keeps the views of one category tab row so CategoryListAdapter can reach them without repeated
 * lookups. The constructor finds the pull-to-refresh horizontal scroller, the title and the
 * horizontal list by id in the row view it is given.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.view.HorizontalListView;

class TabHolder {
	final CategoryListAdapter tabPager;
	PullToRefreshHorizontalScrollView refreshScrollView;
	TextView titleView;
	HorizontalListView tabList;
	HorizontalScrollView scrollView;

	public TabHolder(CategoryListAdapter pager,View parent) {
		tabPager = pager;
		refreshScrollView = (PullToRefreshHorizontalScrollView) parent.findViewById(R.id.refreshscrollview);
		titleView = (TextView)parent.findViewById(R.id.tv_tab_title);
		tabList = (HorizontalListView)parent.findViewById(R.id.horizotallist);

	}
}
