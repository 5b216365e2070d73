/*
 * Shows another user's profile page: a header with avatar, name, signature and counts, and a
 * pull-up list mixing that user's videos, articles and circle posts. initViews parses the user
 * JSON passed in the intent and wires the list and header, and initDate fills the header, reads
 * the follow state from the local store, renders any cached response and then requests the page.
 * handleResponse turns each response into three typed lists through parseAndBuildMap, which calls
 * buildSinceMap to merge them into one map keyed by dateCreated and to record the last ids for the
 * next page. The follow button posts an add or remove request on a worker thread.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.MainPagerListAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.kymjs.kjframe.KJHttp;

public class ActUserMainInfo extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	MainPagerListAdapter adapter;
	/**
	 * Rebuilt on every buildSinceMap call as a query fragment of the form
	 * "&artsince=A&edusince=V&bzsince=G" from the three last-id fields.
	 */
	StringBuffer sinceParams;
	List<List<Object>> pageData;
	public int lastArticleId;//当前已经请求到的列表中最后一个资讯的id，用于下一次请求
	public int lastVideoId;//当前已经请求到的列表中最后视频的id，用于下一次请求
	public int lastGroupId;//当前已经请求到的列表中最后圈子动态的id，用于下一次请求
	PullToRefreshListView pullToRefreshList;
    private ListView listView;
	ImageView headBgImage;
	private ImageView headImage;
	private ImageView doctorBadge;
	private TextView nameText;
	private TextView signText;
	private TextView fansText;//粉丝数量
	private TextView focusText;//关注人数数量
	private TextView favoriteText;//收藏数量
	private TextView titleText;
	LoginUserInfoObject userInfo;
	private ArrayList<VideoListBean> videoList;//视频的集合
	private ArrayList<GroupFocusUserMsg> groupList;//圈子动态的集合
	private ArrayList<NewsListItemBean> articleList;//资讯的集合

	Gson gson;
	boolean isFocused;//是否已经关注过

	UserDao localStore;
    String currentUserId;
    String account;
    
	ResultInfoObject resultInfo;
	private final int codeVideo = 19;
    private final int codeArticle = 20;
    Handler handler = new UserFocusHandler(this);
    
	/**
	 * Puts every article, then every video, then every circle post into one map, with dateCreated
	 * as key and the item's JSON as value. Because keys are timestamps, two items with the same
	 * dateCreated keep only the one put last, so a circle post overwrites a video or article
	 * created at the same moment.
	 */
	private Map<String, String> buildSinceMap(Gson gson) {
		sinceParams = new StringBuffer();
		Map<String,String> map = new TreeMap<String, String>();
		
		 //以dateCreated为键存储视频，资讯，圈子动态的内容
        if (articleList!=null&&articleList.size()>0) {
			/*
			 * 资讯的since参数
			 */
        	lastArticleId = articleList.get(articleList.size()-1).id;
        	for (int i = 0; i < articleList.size(); i++) {
        		String key = articleList.get(i).dateCreated;
        		String values = gson.toJson(articleList.get(i));
        		map.put(key, values);
        		LogUtils.i("每条资讯的内容"+values);
			}
        }
        // When articleList is null or empty, lastArticleId keeps its earlier value, so the
        // fragment repeats the previous id, or 0 before any article has been seen.
        sinceParams.append("&artsince=").append(lastArticleId);
        
        if (videoList!=null&&videoList.size()>0) {
			/*
			 * 视频的since参数
			 */
        	lastVideoId = videoList.get(videoList.size()-1).id;
        for (int i = 0; i < videoList.size(); i++) {
			map.put(videoList.get(i).dateCreated, gson.toJson(videoList.get(i)));
		}
        }
        sinceParams.append("&edusince=").append(lastVideoId);
        if (groupList!=null&&groupList.size()>0) {
			/*
			 * 圈子动态的since参数
			 */
        	lastGroupId = groupList.get(groupList.size()-1).id;
        for (int i = 0; i < groupList.size(); i++) {
			map.put(groupList.get(i).dateCreated, gson.toJson(groupList.get(i)));
        }
        }
        sinceParams.append("&bzsince=").append(lastGroupId);
		// Returns null when none of the three lists had items, and the callers pass that null
		// straight to the adapter.
		return sortedCopy(map);
	}

	/**
	 * 解析返回的pagerData网上数据
	 * @param pagerData
	 * @return  map 返回合理的排序，是一个简单易用的map
	 */
	private Map<String, String> parseAndBuildMap(Gson gson, List<List<Object>> pagerData) {
    // Serializes each inner list back to JSON and drops the empty ones, which Gson writes as "[]".
    // Each remaining block is then classified by a substring test on its whole text: a block
    // containing "description" is read as videos, one containing "medias" as circle posts, and any
    // other as articles.
    List<String> dataList = new ArrayList<String>();
    for (int i = 0; i < pagerData.size(); i++) {
		String json = gson.toJson(pagerData.get(i));
		if (!(json.equals("[]"))) {
			dataList.add(json);
		}
    	LogUtils.i(json);
	    }
    // Clearing before classifying means a list type missing from this response stays empty, so the
    // previous page's items are not merged again. A list that was still null stays null.
    if(videoList!=null){
	    videoList.clear();
	}
    if (groupList!=null) {
	    groupList.clear();
	}
    if (articleList!=null) {
	    articleList.clear();
	}
    LogUtils.i("结果的集合长度"+pagerData.size());
	for (int i = 0; i < dataList.size(); i++) {
		String data = dataList.get(i);
		if (data.contains("description")) {
			//视频
			videoList =gson.fromJson(data, new VideoListType(this).getType());
			LogUtils.i("视频的内容长度"+videoList.size());
		} else if (data.contains("medias")) {
			//圈子动态
			groupList = gson.fromJson(data, new GroupFocusUserListType(this).getType());
			
		} else {
			//资讯
			articleList = gson.fromJson(data, new NewsListItemListType(this).getType());
			LogUtils.i("资讯的内容长度"+articleList.size());
		}
		
	}
	return buildSinceMap(gson);
	}

	/**
	 * Copies the input into a new TreeMap ordered by MapKeyComparator and leaves the input
	 * untouched. A null or empty input gives null rather than an empty map.
	 */
	public static Map<String, String> sortedCopy(Map<String, String> beFormated) {
		if (beFormated == null || beFormated.isEmpty()) {
			return null;
		}
		Map<String, String> sortedMap = new TreeMap<String, String>(
				new MapKeyComparator());
		sortedMap.putAll(beFormated);
		return sortedMap;
	}
    

    
	/**
	 * Must run before initDate, which writes into all of these views. The header is the view
	 * inflated and added to the list in initViews.
	 */
	private void bindHeaderViews(View headerView) {
    headBgImage = (ImageView) headerView.findViewById(R.id.iv_user_head_bg);
    headImage = (ImageView) headerView.findViewById(R.id.iv_user_head);
    doctorBadge = (ImageView) headerView.findViewById(R.id.iv_user_head_doctor);
    nameText = (TextView) headerView.findViewById(R.id.tv_user_name);
    fansText = (TextView) headerView.findViewById(R.id.tv_user_fans);
    signText = (TextView) headerView.findViewById(R.id.tv_user_sign);
    titleText = (TextView) headerView.findViewById(R.id.tv_user_title);
    favoriteText = (TextView) headerView.findViewById(R.id.tv_user_favorite);
    focusText = (TextView) headerView.findViewById(R.id.tv_user_focus);
	}

	/*
	 * 上传数据到网络上，执行添加或者取消关注的操作
	 */
	void postRequest(final String url, final HashMap<String, String> map) {// 发布请求
		// With no network this does nothing and gives no message. Otherwise ResultFetchRunnable
		// performs the post off the main thread.
		if (CheckNetWork.isOpenNetwork(ActUserMainInfo.this)) {
            Runnable postRequest = new ResultFetchRunnable(this,url,map);
			MyThreadUtils.createThread(postRequest);
		}
	}
	
	/*
	 * 加载个人资料界面的数据
	 */
	final void fetchPage(final String url,boolean isMore) {// 获取数据请求
		// The loading dialog is shown only when a request is actually sent. The callback carries
		// isMore so it can tell a first-page load from a page appended at the end.
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp kjh = new KJHttp();
			LoadingDialog.loadDialog(this);// 进度条显示
			kjh.get(url, new MainPageHttpCallBack(this, isMore));
		}
	}
	
	/*
	 * 对网络返回的response进行解析
	 */
	protected void handleResponse(String response,boolean isMore) {
		// The first-page path builds a new adapter every time. Because initDate can call this
		// twice, first with the cached text and then with the network reply, the second call
		// replaces the list the first one showed.
		if (!isMore) {
			pageData = gson.fromJson(response, new ObjectListListTypeA(this).getType());
			Map<String, String> initMap = null;
			// An empty or unparsable reply leaves initMap null, so the new adapter starts with no
			// rows.
			if (pageData!=null&&pageData.size()>0) {
				initMap = parseAndBuildMap(gson, pageData);
			}
            adapter = new MainPagerListAdapter(ActUserMainInfo.this);
            adapter.setData(initMap);
            pullToRefreshList.setAdapter(adapter);
		} else {
			// The load-more path needs an adapter from an earlier first-page response. The map
			// passed to setData holds only the items from this response.
			List<List<Object>> moreData = gson.fromJson(response, new ObjectListListTypeB(this).getType());
			if (moreData!=null&&moreData.size()>0) {
				//有更多数据
				Map<String, String> loadMoreMap = parseAndBuildMap(gson, moreData);
				adapter.setData(loadMoreMap);
			}else {
				ToastUtils.show(getApplicationContext(), "没有更多数据");
			}
		}
	}
	
	/**
	 * 初始化标题和用户信息，头像，网络请求数据
	 */
	@Override
	public void initDate() {
		// Depends on userInfo, localStore, account and the header views that initViews sets up.
		super.initDate();
		btnSearch.setVisibility(View.GONE);
		tvAddFocus.setText("加关注");
		tvAddFocus.setVisibility(View.VISIBLE);
		headImage.setOnClickListener(new PhotoPreviewClickListener(this));
		isFocused = localStore.hasListItem(account, 0, userInfo.id);
		if (isFocused) {
			tvAddFocus.setText("已关注");
		}else {
			tvAddFocus.setText("加关注");
		}
		tvAddFocus.setOnClickListener(new ConcernClickListener(this));
			// Type 1 titles the page with realName and falls back to nickname when realName is
			// empty. Type 0 uses nickname and hides the badge and title. Type 3 uses nickname with
			// a circle title and the engineer badge. Any other type leaves these views as
			// inflated.
			if (userInfo.type == 1) {//医生
				if (userInfo.realName.equals("")) {
					tvTitle.setText(userInfo.nickname+"的主页");
				}else{
					tvTitle.setText(userInfo.realName+"的主页");
				}
				titleText.setVisibility(View.VISIBLE);
				nameText.setText(userInfo.realName);
				titleText.setText("");
				doctorBadge.setVisibility(View.VISIBLE);
				titleText.setText(userInfo.title);
			}else if(userInfo.type == 0){//普通用户:用户昵称显示在姓名和简介上
				tvTitle.setText(userInfo.nickname+"的主页");
				nameText.setText(userInfo.nickname);
				doctorBadge.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
			}else if(userInfo.type ==3){
				tvTitle.setText(userInfo.nickname+"的圈子");
				nameText.setText(userInfo.nickname);
				doctorBadge.setVisibility(View.VISIBLE);
				doctorBadge.setImageResource(R.drawable.engineer);
				titleText.setVisibility(View.GONE);
			}
			if (userInfo.sign.equals("")) {
				signText.setText("这家伙很懒，什么都没留下");
			}else {
				signText.setText(userInfo.sign);
			}
			if (userInfo.portrait.equals("")) {
				headImage.setImageResource(R.drawable.default_head);
			}else {
				Glide.with(getApplicationContext()).load(userInfo.portrait).transform(new GlideCircleTransform(ActUserMainInfo.this)).into(headImage);
			}
			if (userInfo.bgimg.equals("")) {
				headBgImage.setImageResource(R.drawable.th);
			}else{
				// The background goes into a target sized to the screen width by 180dp converted
				// to pixels. It shows one placeholder while loading and another if loading fails.
				Glide.with(getApplicationContext()).load(userInfo.bgimg).placeholder(R.drawable.pictures)
				.error(R.drawable.pictures_default).into(new DrawableImageTarget(ActUserMainInfo.this, CommonUtils.getScreenW(getApplicationContext()), CommonUtils.dip2px(ActUserMainInfo.this, 180) ));
			}
		// A null list and an empty list both show "0".
		if (userInfo.followerList!=null) {
			if (userInfo.followerList.size()>0) {
				fansText.setText(String.valueOf(userInfo.followerList.size()));
			}else {
				fansText.setText("0");
			}
		}else {
			fansText.setText("0");
		}
		
		if (userInfo.admireList!=null) {
			if (userInfo.admireList.size()>0) {
				//当前用户关注另外一个用户的个数
				focusText.setText(String.valueOf(userInfo.admireList.size()));
			}else {
				focusText.setText("0");
			}
		}else {
			focusText.setText("0");
		}
		
		// Shows the sum of saved articles and saved videos. For example, 3 articles and a null
		// video list give "3".
		if (userInfo.favouredArticalList == null && userInfo.favouredVedioList == null) {
			favoriteText.setText("0");
		}else{
			int articleCount = userInfo.favouredArticalList != null ? userInfo.favouredArticalList.size() : 0;
			int videoCount = userInfo.favouredVedioList != null ? userInfo.favouredVedioList.size() : 0;
			if (articleCount>0||videoCount>0) {
				//当前用户收藏的资讯和视频的总数量
				favoriteText.setText(String.valueOf(articleCount+videoCount));
			}else {
				favoriteText.setText("0");
			}
		}
		
		/**
		 * 根据userInfo里面的id去查询个人的主页资料，包括包含的资讯，视频，圈子动态
		 */
		String url  = RequestSigner.getInstance().buildRequestUrl(this, "user/mainpage?")+"id="+userInfo.id;
		LogUtils.i("个人主页的url=="+url);
		// The cache is looked up under its own fixed key built from userInfo.id, not under the
		// request URL. A hit is rendered at once so the list is filled while the request runs.
		String userMHCache = CacheUtils.getCache("http://server.example:8080/app-server/user/mainpage?userId"+userInfo.id, this);
		if (!TextUtils.isEmpty(userMHCache)) {
			handleResponse(userMHCache, false);
		}
		// The request is sent whether or not the cache hit, and its reply rebuilds the adapter.
		fetchPage(url, false);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The user to show arrives as JSON in the "userInfo" extra. The viewer's own id and
		// account come from the stored login state.
		View contentView = View.inflate(this, R.layout.act_user_main, null);
		View headerView = View.inflate(this, R.layout.act_main_user_head, null);
		pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.rlv_list);
		String loginUserInfo = getIntent().getStringExtra("userInfo");
		localStore = new UserDao(this);
		HashMap<String, String> userAccount = localStore.getLoginState();
        currentUserId = userAccount.get("id");
	    account = userAccount.get("account");
		gson = new Gson();
		userInfo = gson.fromJson(loginUserInfo, LoginUserInfoObject.class);
		bindHeaderViews(headerView);
		// Only a pull up at the end of the list fires the refresh listener, so that gesture asks
		// for the next page.
		pullToRefreshList.setMode(Mode.PULL_FROM_END);
		/*
		 * 上拉加载更多
		 */
        listView = pullToRefreshList.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
        listView.setOnScrollListener(ActUserMainInfo.this);
		pullToRefreshList.setOnRefreshListener(new MainPageRefreshListener(this));//监听PULL_FROM_END的上拉事件
		listView.setOnItemClickListener(this);
		listView.addHeaderView(headerView);
		flContent.addView(contentView);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// isFocused picks between the add and remove endpoints. Only the add request sends the
		// user type, and this method itself does not change isFocused.
		case R.id.tv_add_focus:
			HashMap<String, String> map = new HashMap<String, String>();
			if(!isFocused){
			String url = RequestSigner.getInstance().buildRequestUrl(this, "concern/add?");
			map.put("follower.id", currentUserId);
			map.put("admire.id", String.valueOf(userInfo.id));
	        map.put("type", String.valueOf(userInfo.type));
			postRequest(url, map);
			}else {
				String url  = RequestSigner.getInstance().buildRequestUrl(this,"concern/remove?");
				map.put("follower.id", currentUserId);
				map.put("admire.id", String.valueOf(userInfo.id));
				postRequest(url, map);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击视频或资讯，进入对应的详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list header and the pull-to-refresh view take positions 0 and 1, so tapping position
		// 5 reads adapter row 3.
		int itemposition = position-2;
        if (position>1) {//排除包含的下拉刷新和listview的头部所占用的position
        	// View type 0 opens the video detail and type 1 the article detail. Both parse the
        	// row's stored JSON string. Rows of any other type, such as circle posts, do nothing
        	// when tapped.
        	int itemViewType = adapter.getItemViewType(itemposition);
        	LogUtils.d("主页点击的位置"+position+"的itemtype是"+itemViewType);
        	if (itemViewType == 0) {
				/*
				 * 点击的是视频
				 */
				LogUtils.d("主页点击的位置的itemtype是"+itemViewType+"=====");
				Intent intent = new Intent(ActUserMainInfo.this,ActVideoDetail.class);
				String videoItem = adapter.dataList.get(itemposition);
				VideoListBean fromJson = gson.fromJson(videoItem, VideoListBean.class);
				int videoId = fromJson.id;//获取点击的视频的id
				intent.putExtra("videoId", videoId);
				// The author id is sent along with the video id.
				intent.putExtra("authorId",fromJson.author.id);
				startActivity(intent);
			} else if (itemViewType == 1) {
				/*
				 * 点击的是资讯
				 */
				Intent intent = new Intent(ActUserMainInfo.this,ActNewsDetail.class);
				String artItem = adapter.dataList.get(itemposition);
				NewsListItemBean fromJson = gson.fromJson(artItem, NewsListItemBean.class);
				int artId = fromJson.id;//获取点击的资讯的id
				intent.putExtra("articalId", artId);
				startActivity(intent);
			}
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * Tells the adapter whether the list is moving: true while touch-scrolling or flinging, false
	 * once it is idle. Events that arrive before the first response has built the adapter are
	 * ignored.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 当不滚动时
			adapter.setScrollState(false);
			// The count of visible children is only logged.
			final int visibleItemCount = view.getChildCount();
			LogUtils.e(visibleItemCount+"");
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 当惯性滑动时
			// 开启滑动
			adapter.setScrollState(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 当用户触摸时
			// 开启滑动
			adapter.setScrollState(true);
			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
