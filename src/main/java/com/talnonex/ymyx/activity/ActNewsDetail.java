/*
 * Shows one news article by id: its title, tag, time, read count, likes, author, HTML body and
 * comments. initViews reads the article id and the logged-in user, builds the views and the
 * comment dialog, registers a "comment" receiver and hides the root view. initDate marks the
 * collect button if the article is already saved, shows any cached JSON at once, then requests
 * fresh detail. showDetail parses JSON into detailBean, and refreshViews fills the UI and reveals
 * it, so the click handlers that read detailBean assume a detail has been shown. Liking,
 * collecting, commenting and sharing each use their own request path, and posted comments come
 * back through updateData.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.NewsDetailListAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.NewsDetailBean;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.view.NewsCommentListView;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯详情
 */
public class ActNewsDetail extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CommentDialog.ReturnData {
	/**
	 * Cache key for the detail JSON, built in initDate from articleId and used with CacheUtils;
	 * the live request uses a separate signed URL.
	 */
	String detailUrl;//本条资讯详情地址
	private TextView tvItemTitle;
	private TextView tvItemTag;
	private TextView tvItemTime;
	private TextView tvItemRead;
	TextView tvItemFav; //点赞
	private TextView tvCommHint; // 暂无评论
	private TextView tvAuthorName; // 资讯提供者昵称
	private TextView tvAuthorTitle; // 作者职称
	private ImageView ivAuthorHead; // 作者头像
	Button btnCollect; // 收藏按钮
	private Button btnComment;
	private Button btnShare;
	private NewsCommentListView lvNewComment; // 评论列表
	// 评论的dialog
	private CommentDialog commentDialog;
	private WebView wvHtml;
	UserDao userStore;
	private View rootView; // 根节点
	/**
	 * Account from the saved login state; it is the key used when asking the DAOs about collected
	 * and liked items.
	 */
	String account;
	String favoriteUrl;// 收藏的网络接口
	NewsDetailListAdapter adapter;
	NewsDetailBean detailBean;
	ApproInfoDao favoriteStore;
	/**
	 * Read from the "articalId" extra, default 0; it drives the cache key, the detail request, the
	 * collected check and the share links.
	 */
	int articleId;  // 本条资讯的id

	@Override
	public void initDate() {
		super.initDate();
		// When the account already has this article stored, the collect button shows its collected
		// text and stops responding to clicks.
		if (userStore.hasListItem(account, 2, articleId)) { // 该资讯已经被收藏了
			btnCollect.setText("已收藏");
			btnCollect.setClickable(false);// 不能在点击，点击则无效
		}
		
		detailUrl = "http://edu.example:8080/ymys-server/article/viewcon?id=" + articleId;
		String jsonCache = CacheUtils.getCache(detailUrl, this);
		// Cached JSON is drawn at once, and the network request below is still made either way, so
		// the page can appear before the response arrives.
		if (!TextUtils.isEmpty(jsonCache)) { // 有缓存则先显示缓存
			showDetail(jsonCache);
		}
		
		String url = RequestSigner.getInstance().buildRequestUrl(this, "article/viewcon?");
		url += "infoid=" + articleId;
		LogUtils.v("当前本条资讯详情的id是==" + url);
		requestDetail(url);
	}
	
	/**
	 * 联网请求资讯详情的数据
	 * @param url
	 */
	private void requestDetail(String url) {
		if (CheckNetWork.isOpenNetwork(this)) {
			LogUtils.e("开始请求了一次网络接口。。。。。");
			// The loading dialog appears only when a request actually goes out; with no network,
			// neither the dialog nor the request happens.
			LoadingDialog.loadDialog(this); // 显示loading对话框和请求网络
			OkHttpUtils.getCallBack(this, url, new NewsDetailResultListener(this));
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		CrashReport.setUserSceneTag(this, 12116);
		tvTitle.setText("资讯内容");
		
		Intent intent = getIntent();
		articleId = intent.getIntExtra("articalId", 0);
		
		rootView = View.inflate(this, R.layout.act_news_detail, null);
		userStore = new UserDao(this);
		favoriteStore = new ApproInfoDao(this);
		HashMap<String, String> map = userStore.getLoginState();
		// userId is later sent as writer.id when commenting and reader.id when collecting.
		userId = map.get("id");
		account = map.get("account");
		int width = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		commentDialog = new CommentDialog(this);
		// The dialog width is the full display width in pixels.
		commentDialog.setWidth(width); // 设置popwindow的宽度

		findViews();
		setListeners();
		

		/** 新的评论 */
		commentReceiver = new NewsCommentReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("comment"); // 接收新评论的广播
		// Registered here and unregistered in onDestroy; the two must stay paired, or the receiver
		// leaks or unregistering throws.
		registerReceiver(commentReceiver, filter);
		
		// Stays hidden until refreshViews has filled it from detailBean, so an empty layout is
		// never shown.
		rootView.setVisibility(View.INVISIBLE); // 要刷新新闻才显示
		flContent.addView(rootView);
		
	}

	/**
	 * 填充评论的dialog
	 */
	private void showCommentDialog(String num, String btnNum, String hint,
			HashMap<String, String> params, int type) {
		// A new blank EditText is set on the dialog each time, before show() and before the texts,
		// type, params and path are applied.
		EditText editText = new EditText(this);
		editText.setText("");
		commentDialog.setView(editText);
		commentDialog.show();
		commentDialog.getTvHint().setText(num);
		commentDialog.getEtContent().setHint(hint);
		commentDialog.getBtnOK().setText(btnNum);
		commentDialog.setType(type);
		commentDialog.setParams(params);
		commentDialog.setPath("comment/reply?");
		// Registers this activity as the ReturnData callback, so the comment list returned after
		// posting is delivered to updateData.
		commentDialog.setResult(this); // this 有实现result接口
	}
	


	private void findViews() {
		tvItemTitle = (TextView) rootView.findViewById(R.id.tv_item_title);
		tvCommHint = (TextView) rootView.findViewById(R.id.tv_comm_hint);
		tvAuthorName = (TextView) rootView.findViewById(R.id.tv_author_name);
		tvAuthorTitle = (TextView) rootView.findViewById(R.id.tv_author_title);
		tvItemTag = (TextView) rootView.findViewById(R.id.tv_item_tag);
		tvItemTime = (TextView) rootView.findViewById(R.id.tv_item_time);
		tvItemRead = (TextView) rootView.findViewById(R.id.tv_item_read);
		tvItemFav = (TextView) rootView.findViewById(R.id.tv_item_fav);
		ivAuthorHead = (ImageView) rootView.findViewById(R.id.iv_author_head);
		btnCollect = (Button) rootView.findViewById(R.id.btn_collect);
		btnComment = (Button) rootView.findViewById(R.id.btn_comment);
		btnShare = (Button) rootView.findViewById(R.id.btn_share);
		wvHtml = (WebView) rootView.findViewById(R.id.wv_html);
		lvNewComment = (NewsCommentListView) rootView
				.findViewById(R.id.lv_new_comment);

	}

	private void setListeners() {
		btnComment.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		lvNewComment.setOnItemClickListener(this);
		tvItemFav.setOnClickListener(this);
		tvAuthorName.setOnClickListener(this);
		ivAuthorHead.setOnClickListener(this);
	}
	
	
	/**
	 * 根据 detialBean 的属性值刷新详情的UI
	 */
	private void refreshViews() {
		tvItemTitle.setText(detailBean.title);
		tvItemTag.setText(detailBean.category);
		LogUtils.e("查询是否已经点赞过该资讯=="
				+ favoriteStore.hasApproInfo(account, 0, detailBean.id));
		// Like state is local: the article counts as liked when its id is among the ids
		// favoriteStore returns for this account. A liked view is selected and made unclickable,
		// while an unliked one is only deselected and keeps its current clickability.
		if (favoriteStore.getApproIds(account, 0).contains(detailBean.id)) { // 如果点过赞
			tvItemFav.setSelected(true);
			tvItemFav.setClickable(false);
		} else {
			tvItemFav.setSelected(false);
		}
		
		tvItemFav.setText(detailBean.approNum + "");
		tvItemRead.setText(detailBean.browse + ""); // 浏览量
		// Authors of type 1 show realName and title; others show nickname, and the title view
		// keeps whatever text it had.
		if (detailBean.author.type == 1) { // UserType==1 教练,才有字段realName和title  ，
			tvAuthorName.setText(detailBean.author.realName);
			tvAuthorTitle.setText(detailBean.author.title);
		} else {
			tvAuthorName.setText(detailBean.author.nickname);
		}
		// Only a non-empty portrait starting with "http:" is loaded, as a circle through Glide;
		// anything else, including an "https:" address, gets the default head.
		if (!detailBean.author.portrait.equals("")&& detailBean.author.portrait.startsWith("http:")) { // 有头像
			Glide.with(getApplicationContext())
					.load(detailBean.author.portrait)
					.transform(new GlideCircleTransform(this))
					.into(ivAuthorHead);
		} else { // 没有头像
			ivAuthorHead.setImageResource(R.drawable.default_head);
		}
		
		CommonUtils.setTime(detailBean.dateCreated, tvItemTime);
		// Each refresh that has comments creates a new adapter; with none, the list is hidden and
		// the no-comment hint is shown.
		if (detailBean.comments.size() > 0) { // 有评论，则显示评论列表
			adapter = new NewsDetailListAdapter(this);
			lvNewComment.setVisibility(View.VISIBLE);
			tvCommHint.setVisibility(View.GONE);
			adapter.setData(detailBean);
			lvNewComment.setAdapter(adapter);
		} else {
			lvNewComment.setVisibility(View.GONE);
			tvCommHint.setVisibility(View.VISIBLE);
		}
		
		rootView.setVisibility(View.VISIBLE); // 要刷新新闻才显示
	}

	@Override
	public void onClick(View v) {
		// Built on every click but filled only in the comment case.
		HashMap<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.tv_item_fav: {  // 点赞  (资讯)
			appreciateArticle();
			break;
		}
		case R.id.iv_author_head: // 点击头像	
		case R.id.tv_author_name: { 	// 点击昵称 教练或者资讯作者的名字，
			// Type 1 authors open ActUserIntroduce with realName; all others open ActAccountInfo
			// with nickname, and both are keyed by the author id.
			if (detailBean.author.type == 1) { // 教练
				Intent intent = new Intent(this, ActUserIntroduce.class);
				intent.putExtra("userId", detailBean.author.id);
				intent.putExtra("userNick", detailBean.author.realName);
				startActivity(intent);
			} else { // 其他用户
				Intent intent = new Intent(this, ActAccountInfo.class);
				intent.putExtra("userId", detailBean.author.id);
				intent.putExtra("userNick", detailBean.author.nickname);
				startActivity(intent);
			}
			break;
		}
		case R.id.btn_collect: 	// 资讯收藏
			collectArticle();
			break;
		case R.id.btn_comment:  // 评论
			params.put("replyto", "0"); // 0代表是直接回复信息。
			params.put("article.id", detailBean.id + ""); // 资讯的id
			params.put("writer.id", userId); // 发评论的人的id
			params.put("replytoWriter.id", detailBean.author.id + ""); // 被评论的人的id
			// Opens the dialog with the 50-character hint, the publish text and type 0; params
			// carry the article, writer and replied-to author ids.
			showCommentDialog(commentLimitHint, submitText, "输入您的评论", params, initialType);
			break;
		case R.id.btn_share: 	// 分享
			showShare();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点赞该条资讯
	 */
	private void appreciateArticle() {
		// The like request's response goes to NewsCollectResultListener; with no network there is
		// no request and no message.
		if (CheckNetWork.isOpenNetwork(this)) { // 如果网络可用。
			String url = RequestSigner.getInstance().buildRequestUrl(this,
					"article/appreciate?");
			url += "infoid=" + detailBean.id;
			OkHttpUtils.getCallBack(this, url, new NewsCollectResultListener(this));
		}
	}

	
	private void collectArticle() {
		if (CheckNetWork.isOpenNetwork(this)) {
			// Kept in a field; the runnable below receives only this activity and the params map.
			favoriteUrl = RequestSigner.getInstance().buildRequestUrl(this,
					"favoriteArticle/add?");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("article.id", detailBean.id + ""); // 该条新闻的id
			params.put("reader.id", userId + ""); // 该用户的id
			LogUtils.e("收藏请求的url是" + favoriteUrl);
			Runnable runnable = new NewsDetailRequestRunnable(this, params);
			// Hands the collect request, carrying the article and reader ids, to
			// MyThreadUtils.createThread instead of running it inline.
			MyThreadUtils.createThread(runnable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void showShare() {

		// The share SDK is initialised on every share, before the OnekeyShare is built.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(detailBean.title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://edu.example:8080/ymys-server/article/show?id=" + articleId);
		// text是分享文本
		oks.setText(detailBean.title);
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory()
				+ "/meijitong/logoImg" + "/logo.png");// 确保SDcard下面存在此张图片
		// The title link, content URL and site URL are all built from the same articleId path.
		oks.setUrl("http://edu.example:8080/ymys-server/article/show?id=" + articleId);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://edu.example:8080/ymys-server/article/show?id=" + articleId);
		oks.setVenueName(getString(R.string.app_name));

		// 启动分享GUI
		oks.show(this);

	}

	private NewsCommentReceiver commentReceiver;
	private final int initialType = 0;
	/** 上传评论的Dialog界面的提示语 */
	private String commentLimitHint = "限50个字符";
	/** 上传评论的Dialog界面底部按钮上的文字 */
	private String submitText = "发布评论";
	protected final int commentType = 3;
	private String userId;

	@Override 
	protected void onDestroy() {  
	    // Unregistered before super.onDestroy, matching the registration in initViews.
	    unregisterReceiver(commentReceiver);
		super.onDestroy();
	}

	/**
	 * 点击进入评论列表，显示所有评论
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ActComment.class);
		Bundle bundle = new Bundle();
		// Passes the current comments as parcelables, together with the article id and type 0, so
		// ActComment opens on this article's full comment list.
		bundle.putParcelableArrayList("jsonStr", detailBean.comments); // 将detailBean的List<Comments>传给评论列表
		bundle.putInt("id", detailBean.id); // 将资讯的id传到评论列表
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	Handler handler = new NewsDetailHandler(this);

	protected void showDetail(String json) {
		// Replaces detailBean wholesale on each call, whether the JSON came from the cache or the
		// network.
		detailBean = OkHttpUtils.gson.fromJson(json, NewsDetailBean.class);
		WebSettings webSettings = wvHtml.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// The body is HTML text loaded directly, with the charset given in the MIME type;
		// refreshViews then fills the rest and reveals the root view.
		wvHtml.loadData(detailBean.content, "text/html; charset=UTF-8", null);
		refreshViews();
	}

	@Override
	public void updateData(ArrayList<CommentsInfo> returnBeans) {
		// The list returned by the dialog replaces the old comments; refreshViews rebuilds the
		// adapter when the list is non-empty, before setData is called again.
		detailBean.comments = returnBeans;
		refreshViews();
		adapter.setData(detailBean);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	ResultInfoObject resultInfo;
}
