/*
 * Shows one user's favorites, news for type 0 or videos for type 1, in a list with an empty-state
 * view. initViews must run before initData because it inflates the layout, reads the logged-in
 * account and reads the screen width. initData first shows any cached response and then, when a
 * network is available, requests requestUrl. FavRequestCallback passes the body back to
 * parseResponse and caches it under url. A tap opens the detail screen. A long press opens a
 * delete dialog whose DelCallbackImpl removes the entry and calls back into this pager.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActNewsDetail;
import com.talnonex.ymyx.activity.ActVideoDetail;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CustomDeleteDialog;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

public class FavPager extends BasePager implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	ArrayList<NewsListItemBean> newsItems;
	ArrayList<VideoListBean> videoItems;
	private View rootView;
	final int type;//标识显示资讯或教学的收藏
	ListView listView;
	String account;
	LinearLayout emptyView;
	FavAdapter adapter; // 收藏列表
	private String requestUrl;// 请求网络地址
	private CustomDeleteDialog deleteDialog;
	private int dialogWidth;
	/**
	 * Cache key for the current type. It is set in initData and reused by FavRequestCallback when
	 * it stores a fresh response; the request itself goes to requestUrl.
	 */
	String url;

	public FavPager(Activity activity, int type, String requestUrl) {
		super(activity);
		this.requestUrl = requestUrl;
		this.type = type;
	}

	// 显示对话框
	private void showDeleteDialog(int position, int id, int type, String title) {
		// The dialog is created once and then reconfigured on each show, with a new callback
		// carrying the current type.
		if (deleteDialog == null) {
			deleteDialog = new CustomDeleteDialog(mContext);
		}

		deleteDialog.setWidth(dialogWidth);
		deleteDialog.show();
		deleteDialog.getDelItemTitle().setText(title);
		deleteDialog.setType(type);
		deleteDialog.setId(id);
		deleteDialog.setPosition(position);
		deleteDialog.setCallBack(new DelCallbackImpl(FavPager.this, type));

	}

	private void loadData(String targetUrl, final int type) {
		if (CheckNetWork.isOpenNetwork(mContext)) {
			// Skips a second loading dialog if one is already up; FavRequestCallback closes it in
			// onFinish. Without a network nothing is requested, and the cached list, if any, stays
			// on screen.
			if (!LoadingDialog.isShow()) {
				LoadingDialog.loadDialog(mContext);
			}
			KJHttp kjh = new KJHttp();
			kjh.get(targetUrl, new FavRequestCallback(FavPager.this, type));
		}
	}

	// 发送广播告知更新状态
	protected void sendUpdateBroadcast() {
		Intent intent = new Intent("updataInfo");
		intent.putExtra("isUpdate", true);
		mContext.sendBroadcast(intent);
	}

	protected void parseResponse(String result, int type) {
		Gson gson = new Gson();
		if (type == 0) {
			// Any body containing the text status is treated as a not-registered reply and only
			// toasted. Otherwise the body is parsed as a JSON list.
			if (!result.contains("status")) {
				newsItems = gson.fromJson(result,
						new NewsListTypeToken(FavPager.this).getType());
				// For news, an empty list shows the empty view and keeps whatever adapter was
				// already set.
				if (newsItems.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					adapter = new FavAdapter(FavPager.this);
					listView.setAdapter(adapter);
				}
			} else {
				ToastUtils.show(mContext, "用户未注册");
			}
		} else if (type == 1) {
			if (!result.contains("status")) {
				videoItems = gson.fromJson(result,
						new FavVideoListTypeToken(FavPager.this).getType());
				if (videoItems.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				// For videos, the adapter is set even when the list is empty.
				adapter = new FavAdapter(FavPager.this);
				listView.setAdapter(adapter);
			} else {
				ToastUtils.show(mContext, "用户未注册");
			}
		}
		// Listeners are attached on every parse, including the status case.
		listView.setOnItemClickListener(FavPager.this);
		listView.setOnItemLongClickListener(FavPager.this);
	}

	@Override
	public void initData() {
		super.initData();
		String cache;
		// 获取缓存数据
		if (type == 0) {
			url = "http://server.example:8080/ymys-server/user/favart?";
			cache = CacheUtils
					.getCache(url, mContext);
		} else {
			url = "http://server.example:8080/ymys-server/user/favedu?";
			cache = CacheUtils.getCache(url,
					mContext);
		}
		// A cached body is shown first, so the list appears before the network reply, which then
		// replaces it.
		if (!TextUtils.isEmpty(cache)) {
			parseResponse(cache, type);
		}

		loadData(requestUrl, type);
	}

	@Override
	public View initViews() {
		rootView = View.inflate(mContext, R.layout.act_fav_list, null);
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_fav_video);
		listView = (ListView) rootView.findViewById(R.id.lv_msg);
		UserDao dao = new UserDao(mContext);
		HashMap<String, String> loginState = dao.getLoginState();
		account = loginState.get("account");
		// 获取屏幕的宽度
		dialogWidth = ((WindowManager) mContext.getSystemService("window"))
				.getDefaultDisplay().getWidth();
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == 0) {
			Intent intent = new Intent(mContext, ActNewsDetail.class);
			intent.putExtra("articalId", newsItems.get(position).id);
			mContext.startActivity(intent);
		} else if (type == 1) {
			Intent intent = new Intent(mContext, ActVideoDetail.class);
			intent.putExtra("videoId", videoItems.get(position).id);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		LogUtils.v("当前长按的位置为=="+position);
		int temp_id = -1;
		String title = null;

		if (type == 0) {
			// favId, not id, identifies the favorite to delete; id is what onItemClick passes to
			// the detail screen.
			temp_id = newsItems.get(position).favId;
			title = newsItems.get(position).title;
		} else if (type == 1) {
			temp_id = videoItems.get(position).favId;
			title =  videoItems.get(position).title;
		}
		showDeleteDialog(position, temp_id, type, title);

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
}
