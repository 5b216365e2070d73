/*
 * Shows one teaching video's details, plays it, and lists related videos. initViews runs first: it
 * inflates the layout hidden, reads videoId from the intent, and reads the login state and
 * collected flag from the local database. initDate relies on videoId and collectButton from
 * initViews; it builds two signed URLs and starts the detail and related requests. Each response
 * reaches handleResult through VideoResultListener, tagged with its request code. The detail
 * response fills videoDetail and reveals the content. Clicks on like, follow and collect start
 * background runnables behind a loading dialog, and the comment dialog calls back into updateData.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.base.BaseContentPager;
import com.talnonex.ymyx.base.pager.CommentPager;
import com.talnonex.ymyx.base.pager.TextContentPager;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.VideoDetailBean;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CustomVideoView;
import com.talnonex.ymyx.view.CustomViewPager;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ActVideoDetail extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener, CommentDialog.ReturnData {

	RelativeLayout imageLayout, videoLayout;
	private LinearLayout container;
	private RadioButton introduceButton;

	private CustomViewPager viewPager;
	private RadioGroup tabGroup;
	private RadioButton commentRadio;
	VideoDetailBean videoDetail;
	private final int code17 = 17;
	private final int code18 = 18;
	private final int code19 = 19;
	private final int code20 = 20;
	private final int code21 = 21;
	private final int code22 = 22;
	Handler handler = new VideoDetailHandler(ActVideoDetail.this);
	private final int requestDetail = 0x111;
	private final int requestRelated = 0x112;

	TextView focusView, favView;
	private TextView readView;
	ArrayList<BaseContentPager> pages;
	/** 弹出来的评论框数据 */
	private final int replyTo = 0;
	private String hintText = "限50个字符";
	/** 视频详情请求地址 */
	private String videoUrl;
	private ImageView headImage;
	private ImageView detailImage;
	private TextView tagView;
	Button collectButton;
	private Button commentButton, shareButton;
	private TextView titleView, authorNameView, timeView, authorJobView;
	LinearLayout loadingLayout;
	UserDao userDao;
	ApproInfoDao approInfoDao;
	CustomVideoView videoView;
	private CommentPager commentPager;
	private String buttonText = "发布评论";
	/** 评论dialog */
	private CommentDialog commentDialog;
	private int screenWidth;
	private ImageView playButton;
	private View contentView;
	/**判断当前用户是否关注了作者,默认false*/
	boolean isFollowing;
	/**判断是否收藏了当前视频*/
	boolean isCollected;
	private String userId;
	String account;
	ResultInfoObject resultInfo;
	Gson gson;
	/**视频id*/
	int videoId;
	
	/**
	 * Dispatches on the code passed to loadData. The detail JSON becomes videoDetail and is bound
	 * at once. The related JSON becomes a list rendered as a row of thumbnails in container.
	 */
	protected void handleResult(String result, int requestCode) {
		if (requestCode == requestDetail) {
			videoDetail = gson.fromJson(result, VideoDetailBean.class);
			bindVideoDetail();
		} else if (requestCode == requestRelated) {
			Type type = new VideoDetailListType(this).getType();
			@SuppressWarnings("unchecked")
			ArrayList<VideoListBean> relativeList = (ArrayList<VideoListBean>) gson.fromJson(
					result, type);
			// Row sizes come from container's current width. Each item is a third of it, rounded,
			// and the height is a quarter.
			int width = container.getWidth();
			LogUtils.d("控件原始宽度==／" + width + "屏幕宽度=="
					+ CommonUtils.getScreenW(this));
			LogUtils.d("控件修改过后宽度==" + width);
			if (relativeList != null && relativeList.size() > 0) {
				for (int i = 0; i < relativeList.size(); i++) {
					View relativeFocusView = View.inflate(this,
							R.layout.relative_item, null);
					LinearLayout relativeBottom = (LinearLayout) relativeFocusView
							.findViewById(R.id.ll_gen);
					// Every item but the last is (int)(width/3.0+0.5) wide. The last takes width
					// minus two such items, so a three-item row fills exactly. Width 1000 gives
					// 333, 333 and 1000-666=334, all 250 high.
					if (i == relativeList.size() - 1) {
						// 列表中的最后一个占用剩余宽度
						relativeBottom.setLayoutParams(new RelativeLayout.LayoutParams(width
								- (int) (width / 3.0 + 0.5) * 2,
								(int) (width / 4.0 + 0.5)));
					} else {
						relativeBottom.setLayoutParams(new RelativeLayout.LayoutParams(
								(int) (width / 3.0 + 0.5),
								(int) (width / 4.0 + 0.5)));
					}
					RelativeLayout relativeLayout = (RelativeLayout) relativeFocusView
							.findViewById(R.id.rl_rel1);
					ImageView imageView = (ImageView) relativeFocusView
							.findViewById(R.id.img_pic);
					TextView titletxView = (TextView) relativeFocusView
							.findViewById(R.id.rela_title);
					// The index stored here is read back by RelatedVideoClickListener to pick the
					// matching list entry.
					relativeLayout.setTag(i);
					Glide.with(getApplicationContext())
							.load(relativeList.get(i).icon).into(imageView);
					titletxView.setText(relativeList.get(i).title);
					relativeLayout
							.setOnClickListener(new RelatedVideoClickListener(this,relativeLayout, relativeList));
					container.addView(relativeFocusView);
				}
			} else {
				// A null or empty list shows a centred placeholder the size of one row instead.
				TextView textView = new TextView(getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
						(int) (width / 4.0 + 0.5));
				params.gravity = Gravity.CENTER;
				textView.setLayoutParams(params);
				textView.setTextSize(20);
				textView.setGravity(Gravity.CENTER);
				textView.setText("没有相关视频");
				container.addView(textView);
			}
		}

	}

	/**
	 * The detail URL is kept in the videoUrl field, and the related URL stays local. Both append
	 * videoId to a path signed by RequestSigner.
	 */
	@Override
	public void initDate() {
		super.initDate();
		videoUrl = RequestSigner.getInstance().buildRequestUrl(this,
				"eduVedio/viewVedio?") + "vedioId=" + videoId;
		// An already collected video gets a disabled button. onClick also refuses to collect
		// again.
		if(isCollected){
			collectButton.setText("已收藏");
			collectButton.setClickable(false);
		}else{
			collectButton.setText("收藏");
		}
		String relatedUrl = RequestSigner.getInstance().buildRequestUrl(this,
				"eduVedio/relative?") + "vedioId=" + videoId;
		// 加载视频详情数据
		loadData(videoUrl, requestDetail);
		LogUtils.i("视频详情界面url===" + videoUrl);

		// 加载相关分类数据
		loadData(relatedUrl, requestRelated);
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("教学详情");
		contentView = View.inflate(this, R.layout.act_video_detail, null);
		// Defaults to 0 when the intent carries no videoId, and 0 is then sent as vedioId.
		videoId = getIntent().getIntExtra("videoId", 0);
		LogUtils.e("视频详情界面收到的videoId==" + videoId);
		userDao = new UserDao(ActVideoDetail.this);
		// userId must hold a numeric string, because bindVideoDetail passes it to
		// Integer.parseInt.
		userId = (String) userDao.getLoginState().get("id");
		account = (String) userDao.getLoginState().get("account");
		// 如果数据库中有收藏列表,并且id在这个表中,说明已收藏
		isCollected = userDao.hasListItem(account, 3, videoId);
		approInfoDao = new ApproInfoDao(ActVideoDetail.this);
		bindViews(contentView);
		bindClickListeners();
		screenWidth = CommonUtils.getScreenW(ActVideoDetail.this);
		commentDialog = new CommentDialog(ActVideoDetail.this);
		// gson must be set before handleResult parses a response.
		gson = OkHttpUtils.gson;
		// 已经知道屏幕宽度了,那么就可以去设置commentDialog的宽度了.
		commentDialog.setWidth(screenWidth);
		// 先隐藏,详情数据加载完成后再显示
		contentView.setVisibility(View.INVISIBLE);
		flContent.addView(contentView);
	}

	/**
	 * Like, follow and collect all follow the same pattern. When the network is open, each shows
	 * the loading dialog and runs its runnable on a new thread. When offline, nothing happens and
	 * no message is shown.
	 */
	private void like(String path, HashMap<String, String> params) {
		if (CheckNetWork.isOpenNetwork(ActVideoDetail.this)) {
			LoadingDialog.loadDialog(this);
			MyThreadUtils.createThread(new VideoLikeFetchRunnable(ActVideoDetail.this,path, params));
		}
	}

	private void addFocus(String path, HashMap<String, String> params) {
		if (CheckNetWork.isOpenNetwork(ActVideoDetail.this)) {
			LoadingDialog.loadDialog(this);
			MyThreadUtils.createThread(new VideoInfoFetchRunnable(ActVideoDetail.this,path, params));
		}
	}

	private void collect(String path, HashMap<String, String> params) {
		if (CheckNetWork.isOpenNetwork(ActVideoDetail.this)) {
			LoadingDialog.loadDialog(this);
			MyThreadUtils.createThread(new VideoDetailCollectTask(ActVideoDetail.this,path, params));
		}
	}

	private void share() {
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.app_name));

		oks.setTitleUrl("http://share.example:8080/app-server/eduVedio/show?id="+videoId);
		oks.setText(videoDetail.title);
		oks.setImagePath(Environment.getExternalStorageDirectory()
				+ "/meijitong/logoImg/logo.png");
		oks.setUrl("http://share.example:8080/app-server/eduVedio/show?id="+videoId);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://share.example:8080/app-server/eduVedio/show?id="+videoId);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * A fresh empty EditText is set on each open, then the hint, button text, reply type and
	 * params are filled in. setResult(this) makes the dialog report submitted comments back
	 * through updateData.
	 */
	private void showCommentDialog(String hintText, String buttonText,
			String preHint, HashMap<String, String> params, int replyTo) {
		EditText editText = new EditText(ActVideoDetail.this);
		editText.setText("");
		commentDialog.setView(editText);
		commentDialog.show();
		commentDialog.getTvHint().setText(hintText);
		commentDialog.getEtContent().setHint(preHint);
		commentDialog.getBtnOK().setText(buttonText);
		commentDialog.setType(replyTo);
		commentDialog.setParams(params);
		commentDialog.setPath("eduVedioComment/reply?");
		commentDialog.setResult(this);
	}

	/**
	 * Fills every detail view from videoDetail and rebuilds both pager pages. It runs again after
	 * each comment submit, so the pages and adapter are recreated each time.
	 */
	private void bindVideoDetail() {
		Glide.with(getApplicationContext()).load(videoDetail.icon)
				.centerCrop().into(detailImage);
		titleView.setText(videoDetail.title);
		tagView.setText(videoDetail.category);
		//判断当前视频是否点赞
		ArrayList<Integer> approListVideos = approInfoDao.getApproIds(account, 1);
		//查询赞是否在数据库中存在
		approInfoDao.hasApproInfo(account, 1, videoDetail.id);
		// The like state comes from the locally stored liked ids for list type 1. Once liked, the
		// like view becomes unclickable.
		if (approListVideos.contains(videoDetail.id)) {
			favView.setSelected(true);
			favView.setClickable(false);
		} else {
			favView.setSelected(false);
		}
		
		
		//判断当前是否已经关注了
		// 同样在数据库中查找
		boolean hasAdmire = userDao.hasListItem(account, 0, videoDetail.author.id);		
		//判断是否是当前用户,isAdmire默认false为未关注,
		if(videoDetail.author.id==Integer.parseInt(userId)){
			//是用户自己,那就不能关注自己
			focusView.setVisibility(View.GONE);
		}else{
			focusView.setVisibility(View.VISIBLE);
			if(hasAdmire){
				isFollowing = true;
				focusView.setText("已关注");
			}else{
				isFollowing = false;
				focusView.setText("+ 关注");
			}
		}
		// Authors of type 1 show their real name, and others show their nickname.
		if(videoDetail.author.type == 1){
			authorNameView.setText(videoDetail.author.realName);
		}else{
			authorNameView.setText(videoDetail.author.nickname);
		}
		
		authorNameView.setOnClickListener(new AuthorNameIntroClickListener(this));
		// Only portraits that start with "http:" are loaded and cropped to a circle. An empty
		// value, or one with any other prefix (https: included), gets the default head.
		if(videoDetail.author.portrait.equals("")|| !videoDetail.author.portrait.startsWith("http:")){
			headImage.setImageResource(R.drawable.default_head);
		}else{
			Glide.with(getApplicationContext()).load(videoDetail.author.portrait)
			.transform(new GlideCircleTransform(ActVideoDetail.this))
			.into(headImage);
		}
		headImage.setOnClickListener(new AuthorHeadIntroClickListener(this));
		readView.setText("" + videoDetail.browse);
		favView.setText("" + videoDetail.approNum);
		CommonUtils.setTime(videoDetail.dateCreated, timeView);
		authorJobView.setText(videoDetail.author.title);
		pages = new ArrayList<BaseContentPager>();

		// Page order matters: index 0 is the description and index 1 is the comments.
		// onCheckedChanged and the rb_introduce/rb_comment clicks rely on those indexes.
		pages.add(new TextContentPager(ActVideoDetail.this, videoDetail.description));
		commentPager = new CommentPager(this, videoDetail.comments,videoDetail.id);
		pages.add(commentPager);
		VideoDetailPagerAdapter adapter = new VideoDetailPagerAdapter(this);
		viewPager.setAdapter(adapter);
		// The first tab is checked before the listener is attached. On a first bind this does not
		// move the pager. On later binds the listener is already set, so the pager switches back
		// to the description if another tab was checked.
		tabGroup.check(tabGroup.getChildAt(0).getId());
		tabGroup.setOnCheckedChangeListener(this);
		contentView.setVisibility(View.VISIBLE);

	}

	/**
	 * 加载网络数据
	 * 
	 * @param type
	 *            requestDetail代表视频详情数据, requestRelated代表视频相关分类数据
	 */
	private void loadData(String url, final int type) {
		// Sends nothing when the network is closed, so handleResult is never called and the
		// content stays hidden.
		if (CheckNetWork.isOpenNetwork(ActVideoDetail.this)) {
			if (type == requestDetail) {
				LoadingDialog.loadDialog(ActVideoDetail.this);
			}
			OkHttpUtils.getCallBack(ActVideoDetail.this, url,
					new VideoResultListener(this,type));
		}
	}

	/**
	 * Swaps the cover image for the video view and starts loading the stream. Playback begins only
	 * in VideoPreparedListener, once the player is prepared.
	 */
	private void playVideo() {
		videoLayout.setVisibility(View.VISIBLE);
		imageLayout.setVisibility(View.GONE);
		// 设置播放视频
		LogUtils.d("当前视频的播放url是===" + videoDetail.vedioUrl);
		videoView.setVideoURI(Uri.parse(videoDetail.vedioUrl));
		videoView.setOnPreparedListener(new VideoPreparedListener());
		// 监听点击事件
		videoView.setOnClickListener(new NoOpClickListener());
		// 监听视频播放完成
		videoView.setOnCompletionListener(new VideoCompletionListener());
		videoView.setMediaController(new MediaController(ActVideoDetail.this));
	}

	private void bindClickListeners() {
		favView.setOnClickListener(ActVideoDetail.this);
		focusView.setOnClickListener(this);
		commentRadio.setOnClickListener(this);
		introduceButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

	}

	private void bindViews(View view) {
		imageLayout = (RelativeLayout) view.findViewById(R.id.rl_img_pic);
		videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		container = (LinearLayout) view.findViewById(R.id.ll_container);
		videoView = (CustomVideoView) view.findViewById(R.id.vv_video);
		playButton = (ImageView) view.findViewById(R.id.iv_play);
		headImage = (ImageView) view.findViewById(R.id.iv_me_head);
		detailImage = (ImageView) view.findViewById(R.id.iv_video_detail);
		timeView = (TextView) view.findViewById(R.id.tv_item_time);
		titleView = (TextView) view.findViewById(R.id.tv_item_title);
		tagView = (TextView) view.findViewById(R.id.tv_item_tag);
		focusView = (TextView) view.findViewById(R.id.tv_add_focus);
		authorNameView = (TextView) view.findViewById(R.id.tv_doc_name);
		readView = (TextView) view.findViewById(R.id.tv_item_read);
		favView = (TextView) view.findViewById(R.id.tv_item_fav);
		authorJobView = (TextView) view.findViewById(R.id.tv_doc_job);
		commentRadio = (RadioButton) view.findViewById(R.id.rb_comment);
		introduceButton = (RadioButton) view.findViewById(R.id.rb_introduce);
		viewPager = (CustomViewPager) view.findViewById(R.id.vp_video_detail);
		tabGroup = (RadioGroup) view.findViewById(R.id.rg_group);

		commentButton = (Button) view.findViewById(R.id.btn_comment);
		collectButton = (Button) view.findViewById(R.id.btn_collect);
		shareButton = (Button) view.findViewById(R.id.btn_share);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Finds the index of the checked child. That index is used as the page index, so it
		// defaults to 0 and assumes every child is a RadioButton.
		int count = group.getChildCount();
		int currentIndex = 0;
		for (int i = 0; i < count; i++) {
			RadioButton childButton = (RadioButton) group.getChildAt(i);
			currentIndex = childButton.isChecked() ? i : currentIndex;
		}
		viewPager.setCurrentItem(currentIndex, false);
	}

	@Override
	public void onClick(View v) {
		// A new params map is built on each click, so values never carry over between requests.
		HashMap<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.iv_play:
			playVideo();
			break;
		case R.id.tv_item_fav:
			String path = RequestSigner.getInstance().buildRequestUrl(this,
					"eduVedio/appreciate?");
			params.put("vedioId", videoId+"");
			like(path, params);
			break;
		case R.id.tv_add_focus:
			// Unfollowing sends only the two ids. Following also sends the author's type.
			if (isFollowing) {
				String addPath = RequestSigner.getInstance().buildRequestUrl(this,
						"concern/remove?");
				params.put("follower.id", userId);
				params.put("admire.id", videoDetail.author.id+"");
				addFocus(addPath, params);
			} else {
				String addPath = RequestSigner.getInstance().buildRequestUrl(this,
						"concern/add?");
				params.put("follower.id", userId);
				params.put("admire.id", videoDetail.author.id+"");
				params.put("type", videoDetail.author.type+"");
				addFocus(addPath, params);
			}

			break;
		case R.id.rb_comment:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb_introduce:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_comment:
			// replyto "0" marks a top-level comment on the video rather than a reply to another
			// comment.
			params.put("replyto", "0");
			params.put("eduVedio.id", videoDetail.id+"");
			params.put("writer.id", userId);
			params.put("replytoWriter.id", videoDetail.author.id+"");
			showCommentDialog(hintText, buttonText, "输入您的评论", params,
					replyTo);
			break;
		case R.id.btn_collect:
			if(!isCollected){
				String collectPath = RequestSigner.getInstance().buildRequestUrl(this,
						"favoriteEduVedio/add?");
				params.put("eduVedio.id", videoDetail.id+"");
				params.put("reader.id", userId+"");
				collect(collectPath, params);
			}else{
				ToastUtils.show(this, "请到收藏夹取消");
			}
			break;
		case R.id.btn_share:
			share();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("test", "alex " + newConfig.orientation);
		// Only the portrait case acts. It sets the saved contentView as the activity's whole
		// content.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			setContentView(contentView);
		}
	}

	// -------------内部类---------------

	class VideoCompletionListener implements OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			playButton.setVisibility(View.VISIBLE);
			// 缓冲消失
			loadingLayout.setVisibility(View.GONE);

		}
	}

	class VideoPreparedListener implements OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			loadingLayout.setVisibility(View.GONE);
			videoView.start();
		}

	}

	/**
	 * Tapping the video toggles between pause and play, and shows the play button only while
	 * paused.
	 */
	class NoOpClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (videoView.isPlaying()) {
				videoView.pause();
				playButton.setVisibility(View.VISIBLE);
			} else {
				videoView.start();
				playButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens a new ActVideoDetail for the tapped related video. The position comes from the index
	 * tag set in handleResult.
	 */
	private class RelatedVideoClickListener implements OnClickListener {
		ActVideoDetail context;
		ArrayList<VideoListBean> relativeList;
		RelativeLayout relativeLayout;

		public RelatedVideoClickListener(ActVideoDetail context, RelativeLayout relativeLayout,
				ArrayList<VideoListBean> relativeList) {
			super();
			this.context = context;
			this.relativeList = relativeList;
			this.relativeLayout = relativeLayout;
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) relativeLayout.getTag();
			Intent videoDetailIntent = new Intent(context,
					ActVideoDetail.class);
			videoDetailIntent
					.putExtra("videoId", relativeList.get(position).id);
			context.startActivity(videoDetailIntent);
		}
	}

	// 评论提交后的回调函数
	@Override
	public void updateData(ArrayList<CommentsInfo> commentsInfo) {
		// Stores the new comments, then rebinds everything, which creates a new commentPager. The
		// comments are then pushed into that new pager only when the list is non-null and
		// non-empty.
		videoDetail.comments = commentsInfo;
		bindVideoDetail();
		//评论不为空
		if(videoDetail.comments !=null && commentsInfo.size()>0){
			commentPager.setComments(commentsInfo);
		}
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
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
	protected void onStop() {
		super.onStop();
	}

}
