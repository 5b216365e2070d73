/*
 * Builds a tabbed video tutorial screen. On its first visible load it fetches the category list,
 * then the full video list, and fills a pager linked to a tab strip with one "all" page plus one
 * page per category. Network callbacks post messages to a Handler, which parses the JSON. When a
 * request fails, the Handler falls back to cached JSON stored under fixed base urls. Categories
 * must be parsed before the video list, because the page count comes from tabs. A popup lists the
 * categories and moves the pager to the chosen one.
 */
package com.talnonex.ymyx.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.adapter.ChannelAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseFragment;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.base.pager.VideoAllPager;
import com.talnonex.ymyx.base.pager.VideoListPager;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.NoScrollViewPager;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * 视频教程界面
 */
public class TeachVedioFragment extends BaseFragment implements OnPageChangeListener,android.view.View.OnClickListener,OnItemClickListener {
	/**
	 * Key under which newInstance stores its index in the arguments bundle.
	 */
	private  static String FRAGMENT_INDE="TeachVedioFragment";
	private DisplayMetrics dm;//像素
	private ArrayList<VideoListBean> allVideoData; //表格全部的内容
	
	/**
	 * Set once the views exist; lazyLoad does nothing until this is true and the fragment is
	 * visible.
	 */
	private boolean isPrepared;
	/**
	 * Set only when a video list reply is accepted as an array; after that lazyLoad returns at
	 * once, so the screen is fetched at most once.
	 */
	boolean mHasLoadedOnce;
	MainActivity mainUI;
	private View mRoot;
	private PagerSlidingTabStrip vTabStrip;//标题
	NoScrollViewPager mVideoVP;
	private MyVideoPager adapter;
	private ImageView btnSwitch;
	/**
	 * Stays null until the category reply is parsed; the switch button, the adapter and the page
	 * loop all read it.
	 */
	ArrayList<String> tabs;//视频分类名称列表
	private PopupWindow pw;//显示全部自定义列表
	/**
	 * Index 0 holds the VideoAllPager, and index i holds the VideoListPager for tabs entry i-1.
	 */
	ArrayList<BasePager> videoLists;//存放模块的容器
	/**
	 * Pager positions whose initData has already run from onPageSelected.
	 */
	private ArrayList<Integer> hasLoadingPager;// 已经加载数据的view的position
	private String listUrl;//获取全部列表数据的url
	String baseCateUrl,baseListUrl;//视屏模块分类的url,获取分类里面的内容的url
	
	/**
	 * Handler message codes: SUCCESS carries category JSON, RESULT carries list JSON, ERROR
	 * carries a non-array reply, and NO_MORE carries the base url whose cache should be shown.
	 */
	public final int SUCCESS=0x110;//获取分类表格的列表
	public final int RESULT=0x111;//获取全部数据的列表
	public final int ERROR=0x112;//返回的错误码
	public final int NO_MORE=0x113;
	Gson gson;
	
	/**
	 * 添加监听事件
	 */
	private void addListener(){
		
		//按钮点击
		btnSwitch.setOnClickListener(this);
		//滑动事件
		vTabStrip.setOnPageChangeListener(new OnPageChangeListener() {
			
			// This listener is only in effect until parseData replaces it with the fragment
			// itself; until then every selection calls initData again.
			@Override
			public void onPageSelected(int position) {
				(videoLists.get(position)).initData();
				mVideoVP.setCurrentItem(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}
	public static TeachVedioFragment newInstance(int index) {

		Bundle args = new Bundle();
		args.putInt(FRAGMENT_INDE, index);
		TeachVedioFragment teachVedioFragment = new TeachVedioFragment();
		teachVedioFragment.setArguments(args);
		return teachVedioFragment;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		btnBack.setVisibility(View.VISIBLE);
		// mRoot survives repeated calls, so inflation, listener wiring and the first lazyLoad
		// happen once; later calls only reattach the same view.
		if (mRoot == null) {
			dm = getResources().getDisplayMetrics();//像素
			mRoot = View.inflate(getActivity(), R.layout.fm_teach_video, null);
			vTabStrip = (PagerSlidingTabStrip) mRoot
					.findViewById(R.id.video_indictor);
			mVideoVP = (NoScrollViewPager) mRoot.findViewById(R.id.vp_my_video);
			btnSwitch=(ImageView) mRoot.findViewById(R.id.switch_page);
			
			hasLoadingPager = new ArrayList<Integer>();
			addListener();//添加监听
			isPrepared=true;
			lazyLoad();//初始化数据
		}
		gson=OkHttpUtils.gson;
		
		// A View can have only one parent, so it is detached from its old container before
		// flContent.addView; otherwise addView would throw.
		ViewGroup parent = (ViewGroup) mRoot.getParent();
	
		if (parent != null)
			parent.removeView(mRoot);

		//按钮点击事件
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back switches the main activity to its first bottom tab by checking the first
				// child of its RadioGroup.
				mainUI=(MainActivity)getActivity();
				RadioGroup tabGroup = mainUI.getTabGroup();
				View childAt = tabGroup.getChildAt(0);
				int id = childAt.getId();
				tabGroup.check(id);//切换为全部 
			}
		});
		flContent.addView(mRoot);
	}
	
	/****************显示popupWindow**********************/
	/**
	 * 显示全部的表格列表
	 * 
	 * @param parent
	 *            需要popupWindow相对位置的控件
	 */
	private void showPopupWindow(View parent) {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.channel_pop_window, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_channel);
		lv.setAdapter(new ChannelAdapter(tabs));
		ImageButton btnClose = (ImageButton) view.findViewById(R.id.ib_close);
		btnClose.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		
		int vTabStripH = vTabStrip.getHeight();
		
		int w=wm.getDefaultDisplay().getWidth();
		// Popup height is the screen height minus the bottom of mTabTitle minus 75dp, e.g. 1920 -
		// 200 - 225 = 1495 px if 75dp converts to 225 px.
		int h=wm.getDefaultDisplay().getHeight()-mTabTitle.getBottom()-CommonUtils.dip2px(mActivity, 75);
		// 创建PopWindows
		pw = new PopupWindow(view, w,h , true);
		LogUtils.i("屏幕高度="+h+"顶部标题栏的最大Y轴坐标"+mTabTitle.getBottom());
		// 更新状态
		pw.update();
		// 设置输入模式
		pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 设置是否可以点击
		pw.setTouchable(true);
		// 设置区域外可以获取焦点
		pw.setOutsideTouchable(true);
		// 设置可以获取焦点
		pw.setFocusable(true);
		// A background drawable is needed for the outside-touch setting to take effect on older
		// platform versions; transparent keeps the layout's own look.
		ColorDrawable cd = new ColorDrawable(0x0);
		pw.setBackgroundDrawable(cd);
	
		// hh is the strip height minus the gap between the strip's bottom and the button's bottom,
		// e.g. 120 - (300 - 290) = 110. The popup then shows a full width left and 110 px up from
		// the button's drop-down spot.
		int hh = vTabStrip.getBottom()-btnSwitch.getBottom();
		hh=vTabStripH-hh;
		LogUtils.i("顶部标题栏的底部高度是:"+hh);
		// 显示在控件的下边
		pw.showAsDropDown(parent,-w,-hh);
	
	}
	@Override
	public void lazyLoad() {
		LogUtils.e("加载视频界面");
		// Guards against running before views exist, while hidden, or after data was already
		// loaded.
		if(!isPrepared||!isVisible||mHasLoadedOnce){
			return;
		}
		videoLists=new ArrayList<BasePager>();
		baseCateUrl="http://edu.server.example:8080/ymys-server/eduVedioCategory/allCategory?";
		baseListUrl="http://edu.server.example:8080/ymys-server/eduVedio/list?";
		// Signed list url asking for the first 20 videos, starting at offset 0.
		listUrl = RequestSigner.getInstance().buildRequestUrl(mActivity, "eduVedio/list?");
		listUrl += "offset=0&batchsize=20";//截取数据
		String url = RequestSigner.getInstance().buildRequestUrl(mActivity, "eduVedioCategory/allCategory?");//获取视频分类的url
		// Only the category request starts here; the list request follows from parseData once
		// categories are known.
		if(CheckNetWork.isOpenNetwork(mActivity)){
			postEnqueue(url);
		}else{
			ToastUtils.show(mActivity, "请检查网络状态");
		}	
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_page://显示分类
			// Without categories the button is disabled until they load. The popup opens only when at
			// least one category exists.
			if(tabs==null){
				btnSwitch.setClickable(false);
			}else if(tabs.size()>0){
				showPopupWindow(v);
			}
			break;
		case R.id.ib_close:
			if (pw != null) 
				pw.dismiss();
	
			break;

		default:
			break;
		}

	}
	
	//类表item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the pager to the clicked row's position, then closes the popup.
		mVideoVP.setCurrentItem(position);

		pw.dismiss();
	}

	class MyVideoPager extends PagerAdapter {
	
		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 is the "all" page, so category titles are shifted by one.
			return position==0?"全部":tabs.get(position-1);
		}
		@Override
		public int getCount() {
			// One page per category plus the "all" page; needs tabs to be non-null.
			return tabs.size() + 1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			if (position == 0) {
				// Pages reuse each pager's prebuilt root view, so destroyItem only detaches it and
				// nothing is rebuilt.
				view = ((VideoAllPager) videoLists.get(0)).mRootView;
			} else {
				view = ((VideoListPager) videoLists.get(position)).mRootView;
			}
			container.addView(view);
			return view;
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		// Loads each page's data the first time it is selected; later selections reuse what it
		// shows.
		if (!hasLoadingPager.contains(position)) {
			hasLoadingPager.add(position);
			(videoLists.get(position)).initData();// 已经加载过的Pager就不重新加载
		}
	}
	
	/**
	 * 获取数据
	 * @param url
	 */
	private void postEnqueue(final String url) {
		
		// The dialog is closed by the Handler on whichever message arrives.
		LoadingDialog.loadDialog(mActivity);
		OkHttpUtils.getCallBack(mActivity,url, new OkHttpUtils.ResultListener() {
			
			@Override
			public void callBack(boolean isSuccess, final String result) {
				if(isSuccess){
					// A reply counts as valid only if it is a JSON array. It
					// is cached under the fixed base url, not the signed request url.
					if(result.startsWith("[")){
						//更新该类型下的缓存内容
						CacheUtils.setCache(baseCateUrl, result, mActivity);
						Message.obtain(handler,SUCCESS,result).sendToTarget();
					}else{
						Message.obtain(handler,ERROR,result).sendToTarget();
					}
				}else{
					// On failure the base url is sent as the message object so the Handler knows
					// which cache to read.
					Message.obtain(handler,NO_MORE,baseCateUrl).sendToTarget();
					
				}
			}
		});
		
	}
	//异步更新视频类表格的全部列表
	private void postListData(String url){
		OkHttpUtils.getCallBack(mActivity,url, new OkHttpUtils.ResultListener() {
			
			@Override
			public void callBack(boolean isSuccess, final String result) {
				// A failed request or an empty array shows the cached list instead.
				if(isSuccess&&!result.equals("[]")){
					if(result.startsWith("[")){
						//更新该类型下的缓存内容
						CacheUtils.setCache(baseListUrl,result, mActivity);
						// Marks the screen loaded only after a valid list arrives, so a failed
						// list leaves lazyLoad able to retry.
						mHasLoadedOnce=true;
						Message.obtain(handler,RESULT,result).sendToTarget();
					}else{
						Message.obtain(handler,ERROR,result).sendToTarget();
					}	
				}else{
					Message.obtain(handler,NO_MORE,baseListUrl).sendToTarget();
				}
				
			}
		});
	}
	
	/**
	 * A Handler built with no arguments uses the looper of the thread that creates it, so parsing
	 * and view updates run there rather than in the network callback.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {	
			LoadingDialog.closeDialog();
			if(msg.what==SUCCESS){
				String result=(String)msg.obj;
				parseData(result,1);	
			}else if(msg.what==RESULT){
				String result=(String)msg.obj;
				parseData(result,2);	
			}else if(msg.what==ERROR){
				SPUtils.setErrorResult(mActivity, gson, (String)msg.obj);//错误码转换
			}else if(msg.what==NO_MORE){
				//加载缓存数据
				if(msg.obj.equals(baseCateUrl)){
					String result = CacheUtils.getCache(baseCateUrl, mActivity);
					if(!TextUtils. isEmpty(result)){
						//加载数据到界面中
						parseCateJson(result, 1);
					}
				}else{
					String result = CacheUtils.getCache(baseListUrl, mActivity);
					if(!TextUtils. isEmpty(result)){
						//加载数据到界面中
						parseCateJson(result,2);
					}
				}
			}
		}
	};
	
/**
 * 解析缓存数据或返回的数据
 * @param json 返回或缓存的json串
 * @param tag  1-分类 2-分类内容列表
 */
protected void parseCateJson(String json, int tag) {
	parseData(json, tag);
}

public void parseData(String result, int type) {
	if(type==1){
		// If the parse yields null, no list request is sent and the switch button keeps its
		// current state.
		tabs=(ArrayList)OkHttpUtils.gsonToList(result,new TypeToken<ArrayList<String>>(){}.getType());
		LogUtils.v("视频的全部页面的url="+listUrl);
		if(tabs!=null){
			btnSwitch.setClickable(true);
			postListData(listUrl);//获取全部的列表数据
		}
	
	}else if(type==2){
		allVideoData=(ArrayList)OkHttpUtils.gsonToList(result,new TypeToken<ArrayList<VideoListBean>>(){}.getType());
		// Builds tabs.size()+1 pagers, e.g. tabs ["A","B"] gives the all-videos page, then pages
		// for A and B.
		for (int i = 0; i < tabs.size() + 1; i++) {
			if (i == 0) {
				VideoAllPager vap = new VideoAllPager(mActivity, tabs,allVideoData);
				videoLists.add(vap);
			} else {
				VideoListPager vlp = new VideoListPager(mActivity, tabs.get(i-1));// 列表
				videoLists.add(vlp);
			}
		}
		adapter = new MyVideoPager();
		
		// A limit equal to the page count keeps every page attached, so instantiateItem runs once
		// per page.
		mVideoVP.setOffscreenPageLimit(tabs.size()+1);
		mVideoVP.setAdapter(adapter);
		vTabStrip.setViewPager(mVideoVP);
		// Replaces the listener set in addListener, so later selections load each page only once.
		vTabStrip.setOnPageChangeListener(this);
		(videoLists.get(0)).initData();// 因为是第一个界面,所以要加载数据
		// Page 0 was loaded directly above, so it is recorded so that onPageSelected skips it.
		hasLoadingPager.add(0);
		// Converts 16sp to pixels with the screen metrics, e.g. 48 px when the scaled density is
		// 3.
		vTabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
	}
	
		
}




}
