/*
 * Shows one type of beautyZone/list item for the logged-in user. initViews runs from the base
 * constructor: it finds the pull-to-refresh list and the empty hint, reads the user id and
 * registers an update_zoom receiver. initData then builds the first-page request and calls
 * loadData. Online, loadData fetches the request behind a loading dialog; offline, it parses a
 * cached response as a refresh. handleResponse replaces the list on refresh and appends to it on
 * load-more, and it switches between the list and the hint view.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.GroupFocusAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseContentPager;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * 作品列表的内容页，支持下拉刷新，无网络时读取缓存
 */
public class GroupFocusPager extends BaseContentPager {
	private GroupFocusAdapter adapter;
	private ListView listView;

	PullToRefreshListView refreshList;// 可以下拉的listview
	LinearLayout hintView;// 无数据时的提示布局
	/**
	 * Mode codes for loadData and handleResponse: 1 replaces the list and 2 appends to it.
	 * handleResponse treats any value other than 2 as a refresh.
	 */
	int refreshMode = 1;
	int loadMoreMode = 2;

	/**
	 * Set true by the update_zoom refresh path and false by initData. handleResponse refills the
	 * existing adapter when it is true and builds a new one when it is false.
	 */
	boolean refreshing;// 是否正在刷新
	/**
	 * This field has no initializer, so the value set in initViews, which runs inside the base
	 * constructor, survives construction.
	 */
	private boolean receiverRegistered;
	boolean loadingShown;// 是否开启过正在加载的dialog

	/**
	 * 列表类型，作为请求参数type提交
	 */
	final int type;

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Assigned -1 after initViews has run, and it stays -1 until setPosition is called. The
	 * receiver reloads through initData only once this is 0 or more.
	 */
	int position = -1;
	String userId;// 登陆用户id
	String params;// 请求参数
	private String url;

	public GroupFocusPager(Activity context, int type) {
		super(context);

		this.type = type;
	}

	/**
	 * 接收update_zoom广播，重新加载数据
	 */
	public class GroupBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() == "update_zoom") {
				// If the list already has items, the receiver re-requests the first page as a
				// refresh, but only for types 1 and 2. Otherwise it starts over through initData.
				if (focusList != null && focusList.size() > 0) {
					// Reuses the params saved by initData. Before initData has run, params is null
					// and is appended as the text null.
					String url = RequestSigner.getInstance().buildRequestUrl(
							mActivity, "beautyZone/list?")
							+ params;
					LogUtils.i("下拉刷新请求的url" + url);
					refreshing = true;
					if (type == 1 || type == 2) {
						loadData(url, refreshMode);
					}
				} else {
					if (position >= 0) {
						initData();
					}
				}
			}

		}

	}

	public GroupBroadCast groupReceiver;

	/**
	 * Null until the first response arrives. A refresh replaces this list and a load-more extends
	 * it.
	 */
	ArrayList<GroupFocusUserMsg> focusList;

	private final int msgFirst = 11;
	private final int msgSecond = 12;
	private final int msgThird = 13;
	Handler handler = new GroupFocusHandler(this);

	/**
	 * 解析获得的数据
	 * 
	 * @param result
	 */
	protected void handleResponse(String result, Gson gson, int mode) {
		// Load-more appends the parsed page, creating the list if needed. An empty page only shows
		// a toast, but the adapter is still rebound, so a refresh must already have created the
		// adapter.
		if (mode == loadMoreMode) {
			ArrayList<GroupFocusUserMsg> list = gson.fromJson(result,
					new GroupFocusMoreTypeToken(this).getType());
			if (focusList == null) {
				focusList = new ArrayList<GroupFocusUserMsg>();
			}
			if (list != null && list.size() > 0) {
				focusList.addAll(list);
			} else {
				ToastUtils.show(mActivity, "没有更多数据");
			}
			adapter.setListView(focusList, type);
		} else {
		
			// A refresh replaces the list. On empty data, the hint is shown with a click listener
			// in place of refreshList.
			focusList = gson.fromJson(result,
					new GroupFocusRefreshTypeToken(this).getType());
			
							
			if (focusList != null && focusList.size() > 0) {
				refreshList.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.GONE);
				// On a refresh the existing adapter is refilled with the new list. A first load,
				// where refreshing is false, creates a new adapter and attaches it to the list.
				if (refreshing) {
					adapter.setListView(focusList, type);
				} else {
					adapter = new GroupFocusAdapter(mActivity, type);
					adapter.setListView(focusList, type);
					listView.setAdapter(adapter);
				}
			} else {
				refreshList.setVisibility(View.GONE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setOnClickListener(new GroupFocusClickListener(this));
			}
		}

	}

	/**
	 * 请求列表数据，无网络时读取缓存
	 * 
	 * @param mode
	 */
	public void loadData(final String url, final int mode) {
		if (CheckNetWork.isOpenNetwork(mActivity)) {
			// The dialog opens only on this pager's first networked request. loadingShown is never
			// reset in this class, so later requests show no dialog.
			if (!loadingShown) {
				loadingShown = true;
				LoadingDialog.loadDialog(mActivity);
			}
			// mode is passed in with the listener, so the response can still be told apart as a
			// refresh or a load-more.
			OkHttpUtils.getCallBack(mActivity, url, new GroupFocusResultListener(this, mode));
		} else {// 从本地获取缓存
			// Offline, the cache is looked up by a fixed key built from userId and type, with no
			// offset or batch size. The cached response is always handled as a refresh, so the
			// mode argument is ignored here.
			String json = CacheUtils.getCache(
					"http://api.example:8080/server/beautyZone/list?userId="
							+ userId + "&type=" + type, mActivity);
			// A missing or empty cache leaves the views unchanged.
			if (!TextUtils.isEmpty(json)) {
				handleResponse(json, OkHttpUtils.gson, refreshMode);
			}
		}

	}

	@Override
	public void initData() {

		super.initData();
		LogUtils.e("当前的type="+type);

		// Always requests the first page. With userId 42 and type 1 this gives
		// userId=42&type=1&offset=0&batchsize=20.
		params = "userId=" + userId + "&type=" + type + "&offset=0"
				+ "&batchsize=20";
		url = RequestSigner.getInstance().buildRequestUrl(mActivity,
				"beautyZone/list?")
				+ params;
		LogUtils.e("当前的url="+url);
		// The refresh listener is attached here rather than in initViews, so pulling the list does
		// nothing until initData has run.
		refreshList.setOnRefreshListener(new GroupFocusRefreshListener(this));
		refreshing = false;
		loadData(url, refreshMode);

	}

	@Override
	public View initViews() {
		View view = View.inflate(mActivity, R.layout.pager_group_focus, null);
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.lv_group_focus);
		hintView = (LinearLayout) view.findViewById(R.id.tv_hint);

		// 获取登录用户的id
		 userId = (String) new UserDao(mActivity)
				.getLoginState().get("id");
		// 接收update_zoom广播

		groupReceiver = new GroupBroadCast();
		// The receiverRegistered flag makes a repeated initViews call on the same instance skip a
		// second registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_zoom");
		if (!receiverRegistered) {
			receiverRegistered = true;
			mActivity.registerReceiver(groupReceiver, filter);
		}

		// Both ends: pull-down reloads the first page, pull-up loads the next one.
		refreshList.setMode(Mode.BOTH);
		// The inner ListView is the one that adapters are set on.
		listView = refreshList.getRefreshableView();

		return view;
	}
}
