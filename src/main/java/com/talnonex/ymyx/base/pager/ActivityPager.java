/*
 * Shows a pull-to-refresh list of activities fetched from a signed activity/list url. initViews
 * must run before initData, since it creates the views, reads the user id and installs
 * ActivityRefreshListener. Each request replies through ActivityResultListener to
 * ActivityPagerHandler, which on the main thread calls parseActivities with the current
 * loadingMore flag. initData sets that flag false for a fresh first page. Pull-up sets it true and
 * asks for the items after the last loaded id.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.ActivityListBean;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityPager extends BasePager {

	String url;

	PullToRefreshListView listView;
	private ListView contentListView;
	LinearLayout emptyHint;
	ArrayList<ActivityListBean> activities;
	private ActivityAdapter adapter;

	String userId;

	/**
	 * The handler reads this when the reply arrives, so its value at that moment decides whether
	 * parseActivities replaces the list or appends to it.
	 */
	boolean loadingMore;

	/**
	 * Refresh and load-more share what 1. The loadingMore flag, not the message code, tells them
	 * apart. A sign-up success is what 4.
	 */
	private final int REFRESH_WHAT = 1;
	private final int LOAD_WHAT = 1;
	private final int ERROR_WHAT = 2;
	private final int SIGN_UP_WHAT = 3;

	Handler handler = new ActivityPagerHandler(this);

	public ActivityPager(Activity activity) {
		super(activity);
	}

	/**
	 * When loadingMore is false the result replaces activities. When it is true the result is
	 * appended to the existing list. One adapter serves both, so appended rows are shown.
	 */
	protected void parseActivities(String result, Gson gson, boolean loadingMore) {
		// Created once and reused, so later pages update the same adapter through setItems.
		if (adapter == null) {
			adapter = new ActivityAdapter(this);
		}
		if (!loadingMore) {
			activities = gson.fromJson(result, new ActivityListTypeToken(this).getType());
			LogUtils.i("活动数据==" + activities);
			if (activities != null && activities.size() > 0) {
				emptyHint.setVisibility(View.GONE);
				contentListView.setVisibility(View.VISIBLE);
				// setItems comes before setAdapter, so getCount already has a list when the
				// ListView first asks for it.
				adapter.setItems(activities);
				contentListView.setAdapter(adapter);
			} else {
				emptyHint.setVisibility(View.VISIBLE);
				contentListView.setVisibility(View.GONE);
			}
		} else {
			List<ActivityListBean> lists = gson.fromJson(result, new ActivityListMoreTypeToken(this)
					.getType());
			// A null page shows the hint only when nothing is loaded; an empty page keeps the list
			// visible.
			if (lists != null) {
				emptyHint.setVisibility(View.GONE);
				contentListView.setVisibility(View.VISIBLE);
				// Pull-up only sends a request when activities is non-empty, so the list exists
				// here.
				activities.addAll(lists);
			} else if (activities == null || activities.isEmpty()) {
				emptyHint.setVisibility(View.VISIBLE);
				contentListView.setVisibility(View.GONE);
			}
			adapter.setItems(activities);
		}
	}

	protected void requestActivities(String url, boolean loadingMore) {
		if (CheckNetWork.isOpenNetwork(mContext)) {
			OkHttpUtils.getCallBack(mContext, url, new ActivityResultListener(this));
		}
	}

	@Override
	public void initData() {
		url = RequestSigner.getInstance()
				.buildRequestUrl(mContext, "activity/list?");
		LogUtils.i("活动页面的url结果==" + url);
		loadingMore = false;
		requestActivities(url, loadingMore);
	}

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.group_sports, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
		emptyHint = (LinearLayout) view.findViewById(R.id.ll_hint);

		UserDao dao = new UserDao(mContext);
		Map<String, String> info = dao.getLoginState();
		// The logged-in id feeds the applier.id parameter built by ApplyClickListener.
		userId = info.get("id");

		listView.setOnRefreshListener(new ActivityRefreshListener(this));

		// BOTH enables pull-down and pull-up, which are the two callbacks of
		// ActivityRefreshListener.
		listView.setMode(Mode.BOTH);

		contentListView = listView.getRefreshableView();
		return view;
	}

}
