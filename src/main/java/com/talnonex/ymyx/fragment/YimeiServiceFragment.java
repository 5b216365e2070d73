/*
 * Builds the home service screen: a banner pager of popular services with two side images, a row
 * of colored category tags and a grid of recommended technicians, each loaded from the server.
 * lazyLoad runs once the view is inflated and the fragment is visible, and it fires three
 * requests. Their callbacks post Messages to handler, which parses the JSON on the main thread and
 * stores it in CacheUtils under a fixed key per request. When a request fails, or no network is
 * open, the same parse methods read the cached JSON instead. parseTopJson fills vpLists, ivLists
 * and cateLists, which the click listeners and the two inner adapters then read.
 */
package com.talnonex.ymyx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActSelectTechnician;
import com.talnonex.ymyx.activity.ActServiceDetail;
import com.talnonex.ymyx.activity.ActServiceList;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseFragment;
import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.bean.TechnicianInfo;
import com.talnonex.ymyx.bean.TopServiceBean;
import com.talnonex.ymyx.dao.ZipCodeDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CustomGridView;
import com.talnonex.ymyx.view.MarqueeTextView;
import com.talnonex.ymyx.view.TopNewsViewPager;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page listener so the banner can update the title on swipe, and as the click
 * listener for the two side images and the all-technicians button.
 */
public class YimeiServiceFragment extends BaseFragment implements
		OnPageChangeListener, OnClickListener {
	private MarqueeTextView tvServiceTitle;
	/**
	 * Banner items are the top entries whose priority is 0, refilled on each parse of the top
	 * JSON; the same list object is handed to the banner adapter.
	 */
	ArrayList<TopServiceBean> vpLists = new ArrayList<TopServiceBean>();
	private CirclePageIndicator tabIndicator;
	private CustomGridView mGridView;
	ArrayList<TechnicianInfo> teachList;
	TopServiceAdapter adapter;
	private String url;
	private Gson gson;
	private OrderGridView gridAdapter;
	private ImageView ivTop;
	private ImageView ivBottom;
	private LinearLayout llService;
	private RelativeLayout rlViewPager;
	private TopNewsViewPager bannerVp;
	/**
	 * Holds entries with priority 1: index 0 feeds ivTop and index 1 feeds ivBottom, and any
	 * further entries are never shown.
	 */
	private ArrayList<TopServiceBean> ivLists = new ArrayList<TopServiceBean>(); // 保存2个图片的list集合集
	private ImageView allEngineer;
	private View root;
	private static String FRAGMENT_INDEX = "YimeiServiceFragment";
	PullToRefreshScrollView ptrScrollView;
	/**
	 * Message codes posted by the request callbacks. For FAILD, arg1 says which request failed: 0
	 * for top items, 1 for categories, SUC_LIST (13) for technicians.
	 */
	private final int SUC_TOP = 11;
	private final int SUC_CATE = 12;
	private final int SUC_LIST = 13;
	private final int ERROR = 14;
	private final int FAILD = 15;
	private final int NO_DATA = 16;
	String serviceCateUrl;
	/**
	 * Tag backgrounds for the category row, chosen by category index and wrapped modulo 9 when
	 * there are more categories.
	 */
	public static int[] bgArr = new int[] { R.drawable.tag1, R.drawable.tag2,
			R.drawable.tag3, R.drawable.tag4, R.drawable.tag5, R.drawable.tag6,
			R.drawable.tag7, R.drawable.tag8, R.drawable.tag9 };
	String zipCode;
	String headUrl;
	ArrayList<TopServiceBean> topLists;
	/**
	 * Static, so parsed categories outlive this instance; the refresh listener refetches
	 * categories only while this is null.
	 */
	public static ArrayList<ServiceCategory> cateLists;
	/**
	 * Set when a pull-to-refresh starts a new top request, so handler ends the refresh animation
	 * when the next message arrives.
	 */
	boolean isRefresh;

	// 处理请求结果：成功时解析并缓存，失败时读取缓存
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, whether success or failure, closes the loading dialog opened by
			// loadingData.
			LoadingDialog.closeDialog();
			String json = (String) msg.obj;
			if (isRefresh) {
				ptrScrollView.onRefreshComplete();
			}
			// Each success parses the raw JSON and then stores it under the same key its get*Cache
			// method reads, so a later failure can replay it; the technician key includes zipCode.
			if (msg.what == SUC_LIST) {
				parseJson((String) msg.obj);
				CacheUtils.setCache(
						"http://server.example:8080/ymys-server/technician/recommand?zipcode="
								+ zipCode, json, mActivity);
			} else if (msg.what == SUC_CATE) {
				parseTopJson(json, msg.arg1);
				CacheUtils.setCache(
						"http://server.example:8080/ymys-server/serviceCategory/categories?",
						json, mActivity);
			} else if (msg.what == SUC_TOP) {
				parseTopJson(json, msg.arg1);
				CacheUtils.setCache(
						"http://server.example:8080/ymys-server/serviceItem/popuItems?",
						json, mActivity);
			} else if (msg.what == ERROR) {
				// Error bodies are not parsed here; they are passed to SPUtils together with the
				// shared Gson.
				SPUtils.setErrorResult(mActivity, OkHttpUtils.gson, json);
			} else if (msg.what == NO_DATA) {
				ToastUtils.show(mActivity, "当前区域暂无推荐美容师");
			} else if (msg.what == FAILD) {
				// arg1 is the type from loadingTopData (0 or 1) or SUC_LIST from loadingData, and
				// it selects which cache is replayed.
				if (msg.arg1 == 1) {
					parseTopJson(getCateCache(), msg.arg1);
				} else if (msg.arg1 == SUC_LIST) {
					parseJson(getListCache());
				} else if (msg.arg1 == 0) {
					parseTopJson(getTopCache(), msg.arg1);
				}
			}
		}
	};

	/**
	 * Returns the category JSON that handler stored after the last successful category request.
	 */
	final String getCateCache() {
		return CacheUtils.getCache(
				"http://server.example:8080/ymys-server/serviceCategory/categories?",
				mActivity);
	}

	/**
	 * The key depends on the current zipCode, so JSON cached for another zip code is not found.
	 */
	final String getListCache() {
		return CacheUtils.getCache(
				"http://server.example:8080/ymys-server/technician/recommand?zipcode="
						+ zipCode, mActivity);
	}

	final String getTopCache() {
		return CacheUtils.getCache(
				"http://server.example:8080/ymys-server/serviceItem/popuItems?",
				mActivity);
	}

	/**
	 * isVisible 是否可见，mHasLoadedOnce 是否加载过数据，isPrepared 是否加载控件完毕
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initHeadView(View view) {
		// Only looks up views in the inflated layout; listeners are attached later in
		// initListener.
		ptrScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.ptrScroll);
		mGridView = (CustomGridView) view.findViewById(R.id.gv_service);
		bannerVp = (TopNewsViewPager) view
				.findViewById(R.id.vp_service_banner);
		tvServiceTitle = (MarqueeTextView) view
				.findViewById(R.id.tv_service_title);
		tabIndicator = (CirclePageIndicator) view
				.findViewById(R.id.head_circle_hit);
		ivTop = (ImageView) view.findViewById(R.id.iv_top);
		ivBottom = (ImageView) view.findViewById(R.id.iv_bottom);
		llService = (LinearLayout) view.findViewById(R.id.ll_service);
		rlViewPager = (RelativeLayout) view.findViewById(R.id.rl_scroll);
		allEngineer = (ImageView) view.findViewById(R.id.all_engineer);

	}

	/*
	 * 初始化监听器
	 */
	private void initListener() {
		ivTop.setOnClickListener(this);
		ivBottom.setOnClickListener(this);
		allEngineer.setOnClickListener(this);
		// The grid position indexes teachList directly, since parseJson gives the adapter that
		// same list in the same order.
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity, ActAccountInfo.class);
				intent.putExtra("userId", teachList.get(position).id);
				intent.putExtra("userNick", teachList.get(position).nickname);
				mActivity.startActivity(intent);
			}
		});
		ptrScrollView.setMode(Mode.PULL_FROM_START);
		ptrScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// When banner items are already loaded, the refresh just rebinds them
						// after one second without asking the server. Otherwise it refetches the
						// top items and sets isRefresh so handler ends the animation.
						if (topLists != null && vpLists.size() > 0) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									ptrScrollView.onRefreshComplete();
									adapter.setData(vpLists);
									adapter.notifyDataSetChanged();

								}

							}, 1000);
							// 延时结束刷新，模拟下拉刷新
						} else {
							isRefresh = true;
							loadingTopData(headUrl, 0);
						}
						// Categories are refetched on their own, and only when none have been
						// parsed yet.
						if (cateLists == null) {
							loadingTopData(serviceCateUrl, 1);
						}
					}
				});

	}

	private void loadingData(String url) {
		// The dialog stays open until handler receives this request's result message.
		LoadingDialog.loadDialog(mActivity);
		OkHttpUtils.getCallBack(mActivity, url, new ResultListener() {

			@Override
			public void callBack(boolean success, String result) {
				LogUtils.d("推荐技师的结果=" + result);
				if (success) {
					// A response that is not a JSON array and contains "error" counts as a server error.
					// Only the exact text "[]" counts as an empty result.
					if (!result.trim().startsWith("[") && result.contains("error")) {
						Message.obtain(handler, ERROR, result).sendToTarget();
					} else {
						if (result.equals("[]")) {
							Message.obtain(handler, NO_DATA).sendToTarget();
						} else {
							Message.obtain(handler, SUC_LIST, result)
									.sendToTarget();
						}

					}
				} else {
					// arg1 carries SUC_LIST so handler knows to replay the technician cache.
					Message.obtain(handler, FAILD, SUC_LIST, -1).sendToTarget();
				}
			}
		});

	}

	/*
	 * 获取热点服务(type为0)或服务类别(type为1)
	 */
	final void loadingTopData(String url, final int type) {
		// Uses the same error test as loadingData. Type 0 becomes SUC_TOP and type 1 becomes
		// SUC_CATE, with the type also in arg1 so parseTopJson gets it back; any other type sends
		// nothing on success.
		OkHttpUtils.getCallBack(mActivity, url, new ResultListener() {

			@Override
			public void callBack(boolean success, String result) {
				LogUtils.d("type=" + type + "的结果=" + result);
				if (success) {
					if (!result.trim().startsWith("[") && result.contains("error")) {
						Message.obtain(handler, ERROR, result).sendToTarget();
					} else {
						if (type == 0) {
							Message.obtain(handler, SUC_TOP, type, -1, result)
									.sendToTarget();
						} else if (type == 1) {
							Message.obtain(handler, SUC_CATE, type, -1, result)
									.sendToTarget();
						}

					}
				} else {
					// On failure the type goes in arg1, and handler maps 0 and 1 to the top and
					// category caches.
					Message.obtain(handler, FAILD, type, -1).sendToTarget();
				}
			}

		});

	}

	/**
	 * 实例化当前的Fragment
	 */
	public static YimeiServiceFragment newInstance(int index) {
		// The index travels in the arguments Bundle under the key held by FRAGMENT_INDEX.
		Bundle args = new Bundle();
		args.putInt(FRAGMENT_INDEX, index);
		YimeiServiceFragment fragment = new YimeiServiceFragment();
		fragment.setArguments(args);
		return fragment;

	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		super.initViews();
		// The root view is inflated and lazyLoad is tried only on the first call; later calls
		// reuse the same root.
		if (root == null) {
			isPrepared = true;
			root = View.inflate(mActivity, R.layout.o2o_service, null);
			initHeadView(root);
			// The root stays hidden until parseTopJson first runs, so the empty layout is not
			// shown while requests are pending.
			root.setVisibility(View.GONE);
			lazyLoad();
		}
		// 给返回按钮设置监听
		btnBack.setOnClickListener(new View.OnClickListener() {
			private MainActivity mainUI;

			@Override
			public void onClick(View v) {

				mainUI = (MainActivity) getActivity();
				RadioGroup tabgroup = mainUI.getTabGroup();
				// Back selects the second child of the main activity's tab group.
				tabgroup.check(tabgroup.getChildAt(1).getId());
			}
		});
		// A reused root may still be attached to an earlier container and must be detached first,
		// because addView throws IllegalStateException for a view that already has a parent.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		initListener();
		flContent.addView(root);

	}

	@Override
	public void lazyLoad() {
		// Loads only when the root is inflated, the fragment is visible (isVisible is inherited)
		// and no full load has completed yet.
		if (isPrepared && isVisible && !mHasLoadedOnce) {
			zipCode = (String) new ZipCodeDao(mActivity).getZipCodeInfo().get(
					"zipcode");
			gson = OkHttpUtils.gson;
			// Without a stored zip code, a fixed zip code is put into the request URL.
			if (zipCode == null) {
				url = RequestSigner.getInstance().buildRequestUrl(mActivity,
						"technician/recommand?")
						+ "zipcode=" + 518051;
				LogUtils.e("当前邮编为指定的zipcode");
			} else {
				url = RequestSigner.getInstance().buildRequestUrl(mActivity,
						"technician/recommand?")
						+ "zipcode=" + zipCode;
				LogUtils.e("当前邮编为百度地图定位的zipcode" + zipCode);
			}
			LogUtils.d("推荐美容师的URL=" + url);

			// Online, the three requests run together and each result returns through handler.
			// Offline, the cached JSON is parsed directly: top items, then categories, then
			// technicians.
			if (CheckNetWork.isOpenNetwork(mActivity)) {
				headUrl = RequestSigner.getInstance().buildRequestUrl(mActivity,
						"serviceItem/popuItems?");
				serviceCateUrl = RequestSigner.getInstance().buildRequestUrl(
						mActivity, "serviceCategory/categories?");
				LogUtils.d("服务类别的URL=" + serviceCateUrl);

				loadingTopData(headUrl, 0);
				LogUtils.d("服务顶部的URL=" + headUrl);
				loadingTopData(serviceCateUrl, 1);
				loadingData(url);
			} else {
				parseTopJson(getTopCache(), 0);
				parseTopJson(getCateCache(), 1);
				parseJson(getListCache());

			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mActivity, ActServiceDetail.class);
		switch (v.getId()) {
		// The side images open the detail of the matching priority-1 item and do nothing when that
		// item is missing.
		case R.id.iv_top:
			// 第一张图片
			LogUtils.e("ivLists的长度是" + ivLists.size());
			if (ivLists.size() > 0) {
				intent.putExtra("id", ivLists.get(0).id);
				mActivity.startActivity(intent);
			}
			break;
		case R.id.iv_bottom:
			// 第二张图片
			if (ivLists.size() > 1) {
				intent.putExtra("id", ivLists.get(1).id);
				mActivity.startActivity(intent);
			}
			break;
		case R.id.all_engineer:
			Intent intent2 = new Intent(mActivity, ActSelectTechnician.class);
			intent2.putExtra("type", 2);
			mActivity.startActivity(intent2);

			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the marquee title in step with the banner page; the adapter pages over vpLists, so
		// the page index matches.
		if (vpLists.size() > 0) {
			tvServiceTitle.setText(vpLists.get(arg0).title);
		}

	}

	/**
	 * Builds a new adapter on every call. If Gson returns null, for example for a null cache
	 * string, the grid gets an adapter with zero rows.
	 */
	protected void parseJson(String json) {
		teachList = gson.fromJson(json, new TypeToken<List<TechnicianInfo>>() {
		}.getType());
		LogUtils.w("推荐技师的集合长度=" + (teachList == null ? 0 : teachList.size()));
		gridAdapter = new YimeiServiceFragment.OrderGridView();
		if (teachList != null) {
			gridAdapter.setData(teachList);
		}
		mGridView.setAdapter(gridAdapter);

	}

	/**
	 * Type 0 parses top items and rebuilds the banner and side images, and type 1 parses
	 * categories and rebuilds the tag row. Either type makes root visible.
	 */
	protected void parseTopJson(String json, int type) {
		root.setVisibility(View.VISIBLE);
		if (type == 0) {
			topLists = gson.fromJson(json,
					new TypeToken<List<TopServiceBean>>() {
					}.getType());
			if (topLists != null) {
				// Both lists are cleared before the split, so a reparse replaces the old items
				// instead of appending. Items with any other priority are dropped.
				vpLists.clear();
				ivLists.clear();
				for (int i = 0; i < topLists.size(); i++) {
					TopServiceBean bean = topLists.get(i);
					if (bean.priority == 0) {
						vpLists.add(bean);
					}
					if (bean.priority == 1) {
						ivLists.add(bean);
					}
				}
			}

			// screenH actually holds the screen width. Example: a width of 1080 gives a banner 810
			// wide and 540 high, and side images 270 pixels square.
			int screenH = CommonUtils.getScreenW(mActivity);

			int vpWidth = screenH - screenH / 4;
			int vpHight = vpWidth * 2 / 3;
			RelativeLayout.LayoutParams vpParams = new RelativeLayout.LayoutParams(
					vpWidth, vpHight);
			rlViewPager.setLayoutParams(vpParams);
			adapter = new TopServiceAdapter();
			adapter.setData(vpLists);
			bannerVp.setAdapter(adapter);
			tabIndicator.setViewPager(bannerVp);
			tabIndicator.onPageSelected(0);
			if (vpLists.size() > 0) {
				tvServiceTitle.setText(vpLists.get(0).title);
			} else {
				tvServiceTitle.setText("");
			}
			// 监听ViewPager的滚动事件
			tabIndicator.setOnPageChangeListener(this);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					screenH / 4, screenH / 4);
			LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(
					screenH / 4, screenH / 4);
			ivTop.setLayoutParams(imageParams);
			ivBottom.setLayoutParams(imageParams2);
			if (ivLists.size() > 0) {
				Glide.with(mActivity.getApplicationContext())
						.load(ivLists.get(0).icon).into(ivTop);
			} else {
				ivTop.setImageResource(R.drawable.pictures);
			}

			if (ivLists.size() > 1) {
				Glide.with(mActivity.getApplicationContext())
						.load(ivLists.get(1).icon).into(ivBottom);
			} else {
				ivBottom.setImageResource(R.drawable.pictures);
			}
		} else if (type == 1) {
			cateLists = gson
					.fromJson(
							json,
							new TypeToken<List<ServiceCategory>>() {
							}.getType());
			// Old tags are removed so repeated parses do not duplicate them.
			if (llService.getChildCount() > 0) {
				llService.removeAllViews();
			}
			for (int i = 0; cateLists != null && i < cateLists.size(); i++) {
				TextView item = new TextView(mActivity);
				item.setGravity(Gravity.CENTER);
				// Four-character names are split two and two over two lines, so ABCD shows as AB
				// above CD.
				if (cateLists.get(i).serviceName.length() == 4) {
					String str = cateLists.get(i).serviceName;
					item.setText(str.substring(0, 2) + "\n"
							+ str.substring(2, str.length()));
				} else {
					item.setText(cateLists.get(i).serviceName);
				}

				item.setTextColor(Color.WHITE);
				// With fewer than 9 categories both branches pick bgArr[i]. With 11 categories,
				// the tenth and eleventh wrap to bgArr[0] and bgArr[1].
				if (cateLists.size() < bgArr.length) {
					item.setBackgroundResource(bgArr[i]);
				} else {
					item.setBackgroundResource(bgArr[i % bgArr.length]);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = CommonUtils.dip2px(mActivity, 5);
				params.leftMargin = CommonUtils.dip2px(mActivity, 5);
				params.rightMargin = CommonUtils.dip2px(mActivity, 5);
				params.topMargin = CommonUtils.dip2px(mActivity, 5);
				params.gravity = Gravity.CENTER;
				item.setLayoutParams(params);
				// The index is stored in the tag so the click listener can look up the category
				// when it is clicked.
				item.setTag(i);
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						Intent intent = new Intent(mActivity,
								ActServiceList.class);
						intent.putExtra("cateId", cateLists.get(position).id
								+ "");
						mActivity.startActivity(intent);
					}
				});
				llService.addView(item);
			}
		}

		// The load counts as done only after both top items and categories have been parsed, from
		// the network or the cache; technician data plays no part.
		if (cateLists != null && topLists != null) {
			mHasLoadedOnce = true;
		}

	}

	/**
	 * Pager adapter over the banner items. Its list is the same object as vpLists, so the refresh
	 * path can rebind it and call notifyDataSetChanged to pick up changes.
	 */
	class TopServiceAdapter extends PagerAdapter {
		private ArrayList<TopServiceBean> lists;

		public void setData(ArrayList<TopServiceBean> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			if (lists != null) {
				return lists.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is a new ImageView loaded by Glide with the application context. The view
			// itself is returned as the key that isViewFromObject compares.
			String imgUrl = lists.get(position).icon;
			ImageView imageView = new ImageView(mActivity);
			Glide.with(mActivity.getApplicationContext()).load(imgUrl)
					.into(imageView);
			final String title = lists.get(position).title;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(imageView);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							ActServiceDetail.class);
					intent.putExtra("title", title);
					// The id is read from lists at click time, while the title was captured when
					// the page was built.
					intent.putExtra("id", lists.get(position).id);
					LogUtils.e("ViewPager的ID=" + lists.get(position).id);
					mActivity.startActivity(intent);
				}
			});
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * Grid adapter for recommended technicians; each row keeps a view holder in its tag.
	 */
	class OrderGridView extends BaseAdapter {

		private ArrayList<TechnicianInfo> lists;
		/**
		 * Holds only the holder of the row bound most recently; getView sets it before each use.
		 */
		private Holder holder;

		public void setData(ArrayList<TechnicianInfo> lists) {
			this.lists = lists;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (lists != null) {
				return lists.size();
			} else {
				return 0;
			}

		}

		@Override
		public TechnicianInfo getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			View view;
			// A row is inflated only when no recycled view is passed in.
			if (oldView == null) {
				holder = new Holder();
				view = View.inflate(mActivity, R.layout.item_engineer, null);
				holder.icon = (ImageView) view.findViewById(R.id.engineer_icon);
				holder.name = (TextView) view.findViewById(R.id.engineer_name);
				view.setTag(holder);
			} else {
				view = oldView;
				holder = (Holder) view.getTag();
			}

			TechnicianInfo info = lists.get(position);
			// The nickname is shown when present; the real name is used when the nickname is null
			// or empty.
			if (TextUtils.isEmpty(info.nickname)) {
				holder.name.setText(info.realName);
			} else {
				holder.name.setText(info.nickname);
			}
			// The literal text "null" marks a missing portrait and shows the default avatar; any
			// other value, a real null included, is passed to Glide.
			if (!"null".equals(info.portrait)) {
				Glide.with(mActivity.getApplicationContext())
						.load(info.portrait).into(holder.icon);
			} else {
				holder.icon.setImageResource(R.drawable.avatar);
			}

			return view;
		}
	}

	private static class Holder {
		ImageView icon;
		TextView name;
	}

}
