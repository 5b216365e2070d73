/*
 * Shows a banner carousel above a list of videos grouped by category. initViews must run first,
 * since it creates the grouping lists and the header with the ViewPager, indicator and title.
 * initData requests the banners through HomeBannerCallback. It then splits the videos passed to
 * the constructor into one list per category, in the order of the category list. showBanner fills
 * the carousel and registers this pager as the page listener, so onPageSelected can keep the title
 * in step with the visible banner.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.BannerAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.VideoBannerDomain;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class VideoAllPager extends BasePager implements OnPageChangeListener {
	Activity activity;
	private String url;

	private ArrayList<VideoBannerDomain> bannerList;
	private final int ITEM_REQUEST_CODE = 17;
	private final int HANDLE_LOAD_CODE = 18;
	private final int HANDLE_ERROR_CODE = 19;
	private ArrayList<String> categories;
	private ArrayList<ArrayList<VideoListBean>> groupedList;
	private ArrayList<VideoListBean> currentList;
	private ListView listView;

	private View headerView;

	private ViewPager viewPager;
	private CirclePageIndicator indicator;

	private TextView titleView;
	private ArrayList<VideoListBean> allVideos;
	private CategoryListAdapter adapter;
	ArrayList<String> categoryNames;
	Handler handler = new VideoHandler(this);

	public VideoAllPager(Activity activity, ArrayList<String> categories, ArrayList<VideoListBean> allVideos) {
		super(activity);
		this.activity = activity;
		this.categories = categories;
		this.allVideos = allVideos;
	}

	/**
	 * 加载Banner条
	 * 
	 * @param url
	 */
	private void loadBanner(String url) {
		if (CheckNetWork.isOpenNetwork(activity)) {
			OkHttpUtils.getCallBack(activity, url, new HomeBannerCallback(this));
		} else {
			ToastUtils.show(mContext, "请检查网络连接状态");
		}
	}

	protected void showBanner(Gson gson, String result) {
		bannerList = gson.fromJson(result, new BannerTypeToken(this).getType());
		BannerAdapter adapter = new BannerAdapter(activity, 1);
		adapter.setVideoBanners(bannerList);
		viewPager.setAdapter(adapter);

		// The indicator is set to wrap its content, bound to the ViewPager and marked on page 0 to
		// match the fresh adapter.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(l);
		indicator.setViewPager(viewPager);
		indicator.onPageSelected(0);
		// An empty banner list leaves the title blank here, while onPageSelected writes a no-data
		// text instead.
		if (bannerList.size() > 0) {
			titleView.setText(bannerList.get(0).title);
		} else {
			titleView.setText("");
		}
		indicator.setOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		url = RequestSigner.getInstance().buildRequestUrl(activity,
				"scrollEduVedio/list?");
		// Both lists are cleared so that a repeated initData rebuilds the groups instead of
		// appending to them.
		groupedList.clear();
		categoryNames.clear();
		loadBanner(url);
		if (allVideos != null && allVideos.size() > 0) {
			// For categories A, B, C and videos in A, C, A, the result is groupedList [[A, A],
			// [C]] with categoryNames [A, C]. B is dropped because no video matched, which keeps
			// the two lists index-aligned.
			for (int i = 0; i < categories.size(); i++) {
				currentList = new ArrayList<VideoListBean>();
				for (int j = 0; j < allVideos.size(); j++) {
					// Each video's category must be non-null, since equals is called on it.
					if (allVideos.get(j).category.equals(categories.get(i))) {
						LogUtils.i("allVideoData列表名称是===" + allVideos.get(j).category);
						LogUtils.i("categoryList列表名称是===" + categories.get(i) + "加入的数据是=="
								+ allVideos.get(j).toString());
						currentList.add(allVideos.get(j));
					}
				}
				if (currentList != null && currentList.size() > 0) {
					LogUtils.i("第" + i + "个itemList集合的长度是===" + currentList.size());
					categoryNames.add(categories.get(i));
					groupedList.add(currentList);
				}
			}
			// A new adapter is built on each run rather than an old one being updated.
			adapter = new CategoryListAdapter(this);
			adapter.setLists(groupedList);
			LogUtils.i("map集合的长度是===" + groupedList.size());
			listView.setAdapter(adapter);
		}
	}

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.fm_video_all, null);
		groupedList = new ArrayList<ArrayList<VideoListBean>>();
		categoryNames = new ArrayList<String>();
		listView = (ListView) view.findViewById(R.id.lv_all_video);
		headerView = View.inflate(mContext, R.layout.video_list_head_view, null);
		titleView = (TextView) headerView.findViewById(R.id.tv_video_title);
		indicator = (CirclePageIndicator) headerView.findViewById(R.id.head_indicator);
		viewPager = (ViewPager) headerView.findViewById(R.id.vp_video_banner);
		// The header is added here, before initData sets the adapter.
		listView.addHeaderView(headerView);
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// bannerList is set before showBanner registers this listener, so it is non-null here.
		if (bannerList.size() > 0) {
			titleView.setText(bannerList.get(position).title);
		} else {
			titleView.setText("没有数据");
		}
	}

}
