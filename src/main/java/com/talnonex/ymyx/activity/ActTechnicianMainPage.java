/*
 * Shows a technician's profile page built from a JSON user record passed in the launching intent.
 * initViews must run before initDate, because it sets what initDate reads: it pulls the intent
 * extras and the local login state, parses the JSON into technicianInfo with Gson, inflates the
 * layout and looks up its views. initDate then sets the follow label from the local store and
 * fills the views through bindTechnicianInfo. The service category tags made while binding also
 * fill categoryIds, which the booking click joins into a comma-separated id list.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActTechnicianMainPage extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Inflated once in initViews; every view lookup goes through it, and it is added to flContent
	 * only after lookups and listeners are set.
	 */
	private View contentView;
	private ImageView headImage;
	private ImageView headBgImage;
	private RatingBar scoreBar;
	private TextView nameText;
	private TextView signText;
	private TextView focusCountText;
	private TextView fansCountText;
	private TextView favoriteCountText;
	private TextView serviceAreaText;
	private TextView introText;
	private TextView finishNumText;
	private TextView assessScoreText;
	private LinearLayout serviceCategoryLayout;
	private RelativeLayout finishLayout;// 订单
	private RelativeLayout recycleLayout;
	private Button preOrderButton;// 预约

	Gson gson;
	/**
	 * Category ids in the order their tags were shown; built by addServiceCategoryViews and read
	 * when booking, so it stays null until bindTechnicianInfo has run.
	 */
	private ArrayList<Integer> categoryIds;
	String account;
	String userId;
	private LoginUserInfoObject loginUserInfo;
	private String userInfoJson;
	private String nickName;

	protected final int requestCodeFirst = 17;
	protected final int requestCodeSecond = 18;
	/**
	 * Local store used for the login state, the viewer's own record and the follow-list lookup.
	 */
	com.talnonex.ymyx.dao.UserDao userStore;
	/**
	 * Set in initDate from a local lookup of the technician id, not from a server reply.
	 */
	boolean isFollowed;
	Handler handler = new FollowResultHandler(this);
	ResultInfoObject resultInfo;
	LoginUserInfoObject technicianInfo;

	/**
	 * 发送请求
	 * 
	 * @param url
	 * @param params
	 */
	final void requestInBackground(final String url,
			final HashMap<String, String> params) {
		// 判断是否有网络,没有网络直接返回
		if (!CheckNetWork.isOpenNetwork(ActTechnicianMainPage.this)) {
			// With no open network the request is dropped silently, so callers get neither a
			// result nor an error; otherwise a FollowRequestTask runs on a new thread.
			return;
		}
		// 异步发送请求
		MyThreadUtils.createThread(new FollowRequestTask(this, url, params));
	}

	/**
	 * 事件绑定
	 */
	private void bindClickListeners() {
		// All three views route to onClick, which picks the action by view id.
		preOrderButton.setOnClickListener(this);// 预约按钮
		recycleLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void findViews() {
		// Lookups use contentView rather than the activity window, so this only works after the
		// layout is inflated in initViews.
		headImage = (ImageView) contentView.findViewById(R.id.iv_user_head);
		headBgImage = (ImageView) contentView.findViewById(R.id.iv_user_head_bg);
		scoreBar = (RatingBar) contentView.findViewById(R.id.main_score);
		assessScoreText = (TextView) contentView
				.findViewById(R.id.tv_assess_score);
		nameText = (TextView) contentView.findViewById(R.id.tv_user_name);
		signText = (TextView) contentView.findViewById(R.id.tv_user_sign);
		focusCountText = (TextView) contentView.findViewById(R.id.tv_user_focus);
		fansCountText = (TextView) contentView.findViewById(R.id.tv_user_fans);
		favoriteCountText = (TextView) contentView
				.findViewById(R.id.tv_user_favorite);
		serviceAreaText = (TextView) contentView
				.findViewById(R.id.tv_service_area);
		introText = (TextView) contentView.findViewById(R.id.teachnician_intro);
		finishNumText = (TextView) contentView.findViewById(R.id.finish_num);
		serviceCategoryLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_ser_cate);
		finishLayout = (RelativeLayout) contentView.findViewById(R.id.rl_finish);
		recycleLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_recycle);
		preOrderButton = (Button) contentView.findViewById(R.id.pre_order);
	}

	/**
	 * 添加服务类型视图
	 */
	private void addServiceCategoryViews() {
		// 美容师信息
		HashMap<Integer, String> categories = technicianInfo.serviceCategories;
		// The map's iteration order decides both the tag order on screen and the order of ids sent
		// when booking.
		Iterator<Integer> iterators = categories.keySet().iterator();
		categoryIds = new ArrayList<Integer>();
		while (iterators.hasNext()) {
			int key = iterators.next();
			String value = categories.get(key);
			categoryIds.add(key);
			LogUtils.v("key=" + key + "---value=" + value);
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			// 字符串长度为4的加换行符，方便显示
			if (value.length() == 4) {
				String str1 = value.substring(0, 2);
				String str2 = value.substring(2);
				textView.setText(str1 + "\n" + str2);
			} else {// 不为4的不改变
				textView.setText(value);
			}
			textView.setTextColor(Color.WHITE);
			// TagView底色
			if (key > 0) {
				textView.setBackgroundResource(YimeiServiceFragment.bgArr[(key - 1)
						% YimeiServiceFragment.bgArr.length]);
			}
			// Each tag is a fixed 50x50 dp square with 5 dp margins on all sides, converted to
			// pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtils.dip2px(this, 50), CommonUtils.dip2px(this, 50));
			params.leftMargin = CommonUtils.dip2px(this, 5);
			params.bottomMargin = CommonUtils.dip2px(this, 5);
			params.rightMargin = CommonUtils.dip2px(this, 5);
			params.topMargin = CommonUtils.dip2px(this, 5);
			params.gravity = Gravity.CENTER;
			textView.setLayoutParams(params);
			serviceCategoryLayout.addView(textView);
		}
	}

	/**
	 * 绑定用户信息到界面控件
	 */
	protected void bindTechnicianInfo() {
		// An empty bgimg falls back to a bundled drawable; otherwise Glide loads the URL
		// center-cropped.
		if (technicianInfo.bgimg.equals("")) {
			headBgImage.setImageResource(R.drawable.th);
		} else {
			//此处使用glide加载网络地址
			Glide.with(getApplicationContext()).load(technicianInfo.bgimg).centerCrop().into(headBgImage);
		}
		// 头像
		if (technicianInfo.portrait.equals("")) {
			// An empty portrait uses the default head; otherwise Glide loads it through a circular
			// transform.
			headImage.setImageResource(R.drawable.default_head);
		} else {
			// 此处使用glide加载网络地址和变换，显示圆形图片的代码
			Glide.with(getApplicationContext()).load(technicianInfo.portrait)
					.transform(new GlideCircleTransform(ActTechnicianMainPage.this))
					.into(headImage);
		}
		// 姓名
		nameText.setText(technicianInfo.nickname);
		scoreBar.setRating(technicianInfo.rating);
		// The same rating drives the bar and the text, which is the number followed by a fixed
		// suffix.
		assessScoreText.setText("" + technicianInfo.rating + "\u5206");
		// 服务类型
		addServiceCategoryViews();
		// 个性签名
		if (!technicianInfo.sign.equals("")) {
			signText.setText(technicianInfo.sign);
		} else {
			// An empty sign shows a fixed placeholder; the empty introduction below uses the same
			// text plus "...".
			signText.setText("\u8fd9\u5bb6\u4f19\u5f88\u61d2\uff0c\u4ec0\u4e48\u90fd\u6ca1\u7559\u4e0b");
		}
		// 简介
		if (technicianInfo.introduction.isEmpty()) {
			introText.setText("\u8fd9\u5bb6\u4f19\u5f88\u61d2\uff0c\u4ec0\u4e48\u90fd\u6ca1\u7559\u4e0b...");
		} else {
			introText.setText(technicianInfo.introduction);
		}
		// 服务区域集合
		ArrayList<String> areas = technicianInfo.areas;
		StringBuffer sb = new StringBuffer();
		// Empty entries are skipped. A "/" goes before each non-empty entry except the first one
		// shown, so ["A","B","C"] shows "A/B/C".
		for (int i = 0; i < areas.size(); i++) {
			if (!areas.get(i).equals("")) {
				if (sb.length() != 0) {
					sb.append("/");
				}
				sb.append(areas.get(i));
			}
		}
		serviceAreaText.setText(sb.toString());
		
		// A null list counts as zero for both the focus and fans numbers.
		if(technicianInfo.admireList == null){
			focusCountText.setText("0");
		}else{
			focusCountText.setText(technicianInfo.admireList.size() + "");
			LogUtils.v("\u5173\u6ce8\u7684\u96c6\u5408id\u7ed3\u679c\u4e3a===="+technicianInfo.admireList.toString());
		}
		
		if(technicianInfo.followerList == null){
			fansCountText.setText("0");
		}else{
			fansCountText.setText(technicianInfo.followerList.size() + "");
		}
		// The favourite count sums articles and videos, each null list counting as 0; e.g. 2
		// articles and a null video list shows 2.
		int articleLen = technicianInfo.favouredArticalList == null ? 0:technicianInfo.favouredArticalList.size();
		int videoLen = technicianInfo.favouredVedioList == null ? 0:technicianInfo.favouredVedioList.size();
		LogUtils.v("\u6536\u85cf\u8d44\u8baf\u7684\u96c6\u5408id\u7ed3\u679c\u4e3a="+technicianInfo.favouredArticalList+"\u89c6\u9891\u7684id\u96c6\u5408="+technicianInfo.favouredVedioList);
		favoriteCountText.setText((articleLen+videoLen) + "");
		finishNumText.setText(technicianInfo.finishedOrderCount+"");
	}

	@Override
	public void initDate() {
		// Runs the base setup first, since the title, search button and focus label come from
		// BaseActivity.
		super.initDate();
		tvTitle.setText(this.nickName + "\u7684\u4e3b\u9875");
		btnSearch.setVisibility(View.GONE);
		// 動態修改頭部文字
		tvAddFocus.setVisibility(View.VISIBLE);
		// 判断关注状态
		isFollowed = userStore.hasListItem(account, 0, technicianInfo.id);
		// The label reflects whether the technician id is in list 0 of the logged-in account in
		// the local store.
		if (isFollowed) {// 状态为已关注
			tvAddFocus.setText("\u5df2\u5173\u6ce8");
		} else {// 状态为未关注
			tvAddFocus.setText("\u52a0\u5173\u6ce8");
		}
		// 注册关注监听
		tvAddFocus.setOnClickListener(new TechnicianFollowClickListener(this));
		// Fills the page only after the header and follow state are set.
		bindTechnicianInfo();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initViews() {
		super.initViews();
		// 视图内容
		contentView = View.inflate(this, R.layout.act_teachnician_page, null);
		// Both extras are expected; the raw JSON is kept so it can be forwarded unchanged to other
		// screens.
		nickName = getIntent().getStringExtra("nickName");
		userInfoJson = getIntent().getStringExtra("userInfo");
		LogUtils.v("==\u6280\u5e08\u7528\u6237\u4fe1\u606f=="+userInfoJson);
		//用户账号
		userStore = new com.talnonex.ymyx.dao.UserDao(this);
		// Account and id come from the stored login state map.
		account = (String) userStore.getLoginState().get("account");
		userId = (String) userStore.getLoginState().get("id");
		gson = new Gson();
		// The viewer's own record, checked later to block booking by a type 3 user.
		loginUserInfo = userStore.getUserInfo(account);
		// 得到存储的json格式字符串,使用gson进行解析
		technicianInfo = gson.fromJson(userInfoJson,
				LoginUserInfoObject.class);
		findViews();
		bindClickListeners();
		// The inflated page becomes visible only once it is attached to the base content frame
		// here.
		flContent.addView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_finish:// 成单
			Intent intent = new Intent(this, ActFinishOrder.class);
			// The finished-orders screen receives only the technician id.
			intent.putExtra("technicianid", technicianInfo.id);
			startActivity(intent);
			break;
		case R.id.rl_recycle:// 跳转到用户主页
			Intent accountintent = new Intent(this, ActUserMainInfo.class);
			// The user screen receives the same raw JSON rather than the parsed object.
			accountintent.putExtra("userInfo", userInfoJson);
			startActivity(accountintent);
			break;
		case R.id.pre_order:// 预约
			// 本人是美容师，则不能预约服务
			if(this.loginUserInfo.type == 3){
				ToastUtils.show(this, "\u4eb2\uff0c\u60a8\u672c\u4eba\u662f\u7f8e\u5bb9\u5e08\uff0c\u4e0d\u80fd\u9884\u7ea6\u670d\u52a1\u54e6");
				break;
			}
			//预约时，传递服务
			Intent intent1 = new Intent(ActTechnicianMainPage.this,
					ActServiceList.class);
			// Ids are joined with commas and the trailing comma removed, e.g. [2,5,7] gives
			// "2,5,7"; an empty list gives "".
			StringBuffer ids = new StringBuffer();
			for(int i=0;i<categoryIds.size();i++){
				ids.append(categoryIds.get(i)).append(",");
			}
			// 去掉末尾的逗号
			if (ids.length() > 0) {
				ids.deleteCharAt(ids.length()-1);
			}
			//服务Id
			intent1.putExtra("cateId", ids.toString());
			//技师信息
			intent1.putExtra("techInfo", userInfoJson);
			// The service list is always opened with type 1 from this page.
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		}
	}

}
