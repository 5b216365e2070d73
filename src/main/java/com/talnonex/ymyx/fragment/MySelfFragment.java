/*
 * Shows the logged-in user's profile page, choosing one of two layouts by the user type stored in
 * the login state (3 selects the technician layout with order counts and balance, any other value
 * selects the general layout). initViews inflates and binds the view once, registers a receiver
 * for "updataInfo" and calls lazyLoad, which requests the user info only while the fragment is
 * prepared, visible and flagged for update. The network callback parses the JSON into userInfo,
 * caches the raw reply and posts to handler, which fills the widgets through setData or, on
 * failure, from the cached copy. Most clicks open another activity only once userInfo is loaded,
 * and otherwise retry the load.
 */
package com.talnonex.ymyx.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.AccountSetting;
import com.talnonex.ymyx.activity.ActAccountBalance;
import com.talnonex.ymyx.activity.ActAuthTeachnician;
import com.talnonex.ymyx.activity.ActMyOrder;
import com.talnonex.ymyx.activity.ActMyWallet;
import com.talnonex.ymyx.activity.ActUpdateUserInfo;
import com.talnonex.ymyx.activity.AuthorityDocAct;
import com.talnonex.ymyx.activity.ChangeBgAct;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.activity.MyFansAct;
import com.talnonex.ymyx.activity.MyFavoriteAct;
import com.talnonex.ymyx.activity.MyFocusAct;
import com.talnonex.ymyx.activity.MyGroupAct;
import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseFragment;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.BitmapHelper;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MySelfFragment extends BaseFragment implements View.OnClickListener {

	private UserDao dao;
	/**新订单Tv*/
	private TextView tvNewOrder;
	/**已接受Tv*/
	private TextView tvAcceptOrder;
	/**提现金额Tv*/
	private TextView tvCashMoney;
	/**收入金额Tv*/
	private TextView tvMoney;
	/**待付款Tv*/
	private TextView tvWaitPay;
	/**已完成Tv*/
	private TextView tvFinishOrder;
	/**待付款Ll*/
	private LinearLayout llWaitPay;
	/**新订单Ll*/
	private LinearLayout llNewOrder;
	/**已接受Ll*/
	private LinearLayout llAcceptOrder;
	/**已完成Ll*/
	private LinearLayout llFinishOrder;
	/** 点击跳转个人信息 */
	private ImageView iv_head_icon;
	private TextView tv_fans;
	private TextView tv_favorite;
	private TextView tv_person_sign;
	/**头像背景图*/
	private ImageView ivHeadBg;
	private TextView tv_focus;
	private TextView tv_user_name;
	/**
	 * User id from the login state; used both in the request url and in the cache key.
	 */
	String id;
	/**
	 * Login-state type parsed as an int; 3 decides the layout, which widgets findView binds and
	 * which listeners addListener sets, so the other branch's widget fields stay null.
	 */
	private int type;
	private boolean hasRegester;
	private FragmentBroadCast receiver;
	/**
	 * Bundle key under which newInstance stores its sort argument.
	 */
	private static String FRAGMENT_INDE = "MySelfFragment";
	private RelativeLayout rlAuthTeach;
	private RelativeLayout rlOrder;
	private RelativeLayout rl_auth_doc;
	private RelativeLayout rl_acc_setting;
	private RelativeLayout rl_group;
	private RelativeLayout rl_msg;
	private TextView tv_user_title;

	private LinearLayout ll_focus;
	private LinearLayout ll_favorite;
	private LinearLayout llFans;
	private RelativeLayout rlIncomeDetail;
	private TextView tvDocAuth;
	/**
	 * Message codes for handler; RESULT and RESULT_CHANGE_PIC share the value 1 but are used in
	 * different places (handler messages vs. activity request codes).
	 */
	private final int RESULT = 1;
	private final int FAILED = 2;
	private final int ERROR = 3;
	private static final int RESULT_CHANGE_PIC = 1;
	LoginUserInfoObject userInfo;
	/**
	 * Static, so it is shared by every instance; set in initViews before the first lazyLoad so
	 * that call can pass its gate.
	 */
	private static boolean isPrepared;
	/**
	 * Filled by loadingCategory from the service-category reply; stays null until a non-empty,
	 * non-error reply arrives.
	 */
	public static ArrayList<ServiceCategory> cateLists;
	private ImageView iv_head_flag;

	/**
	 * Controls the loading dialog: it is shown only while this is true and cleared after the first
	 * successful, non-error user-info reply, so later refreshes load silently.
	 */
	boolean isFirst;
	/**
	 * Gate for lazyLoad; set true when the view is first inflated or by the broadcast extra, and
	 * reset to false after each handled result.
	 */
	boolean isUpdate;
	Gson gson;

	/**
	 * Binds widgets shared by both layouts; addListener dereferences all of them, so each id must
	 * exist in whichever layout was inflated.
	 */
	private void _initView(View view) {
		tv_fans = (TextView) view.findViewById(R.id.tv_fans);
		tv_user_title = (TextView) view.findViewById(R.id.tv_user_title);
		tv_favorite = (TextView) view.findViewById(R.id.tv_favorite);
		tv_focus = (TextView) view.findViewById(R.id.tv_focus);
		tv_person_sign = (TextView) view.findViewById(R.id.tv_person_sign);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);

		ivHeadBg = (ImageView) view.findViewById(R.id.iv_head_bg);

		iv_head_icon = (ImageView) view.findViewById(R.id.iv_me_head);
		iv_head_flag = (ImageView) view.findViewById(R.id.iv_me_head_doctor);
		rl_acc_setting = (RelativeLayout) view.findViewById(R.id.rl_acc_setting);
		rl_group = (RelativeLayout) view.findViewById(R.id.rl_group);
		rl_msg = (RelativeLayout) view.findViewById(R.id.rl_msg);
		ll_favorite = (LinearLayout) view.findViewById(R.id.ll_favorite);
		ll_focus = (LinearLayout) view.findViewById(R.id.ll_focus);
		llFans = (LinearLayout) view.findViewById(R.id.ll_fans);
	}

	/**
	 * Must run after findView, and with the same type value, because each branch touches only the
	 * widgets that findView bound for that type.
	 */
	private void addListener() {
		if (type == 3) { // 技师
			llNewOrder.setOnClickListener(this);
			llAcceptOrder.setOnClickListener(this);
			llFinishOrder.setOnClickListener(this);
			llWaitPay.setOnClickListener(this);
			tvCashMoney.setOnClickListener(this);
			rlIncomeDetail.setOnClickListener(this);
		} else {
			rlAuthTeach.setOnClickListener(this);
			rlOrder.setOnClickListener(this);
			rl_auth_doc.setOnClickListener(this);
		}
		iv_head_icon.setOnClickListener(this);
		ivHeadBg.setOnClickListener(this);
		rl_acc_setting.setOnClickListener(this);
		rl_group.setOnClickListener(this);
		rl_msg.setOnClickListener(this);
		ll_favorite.setOnClickListener(this);
		ll_focus.setOnClickListener(this);
		llFans.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * Needs type to be set first, since the branch picks ids that exist only in the layout
	 * inflated for that type.
	 */
	private void findView(View view) {
		_initView(view);
		if (type == 3) {
			rlIncomeDetail = (RelativeLayout) view.findViewById(R.id.rl_income_detail);
			tvCashMoney = (TextView) view.findViewById(R.id.tv_cash_money);
			tvMoney = (TextView) view.findViewById(R.id.tv_how_Much);
			tvWaitPay = (TextView) view.findViewById(R.id.tv_had_pay);
			tvNewOrder = (TextView) view.findViewById(R.id.tv_wait_access);
			tvAcceptOrder = (TextView) view.findViewById(R.id.tv_accessed);
			tvFinishOrder = (TextView) view.findViewById(R.id.tv_finish_order);
			llNewOrder = (LinearLayout) view.findViewById(R.id.ll_wait_access);
			llAcceptOrder = (LinearLayout) view.findViewById(R.id.ll_accessed);
			llWaitPay = (LinearLayout) view.findViewById(R.id.ll_pay);
			llFinishOrder = (LinearLayout) view.findViewById(R.id.ll_finish_order);
		} else {
			rl_auth_doc = (RelativeLayout) view.findViewById(R.id.rl_auth_doc);
			tvDocAuth = (TextView) view.findViewById(R.id.tv_doc_auth);
			rlOrder = (RelativeLayout) view.findViewById(R.id.rl_order);
			rlAuthTeach = (RelativeLayout) view.findViewById(R.id.rl_auth_teach);
		}
	}

	/**
	 * The network callbacks post here so that widget updates run on the thread that created the
	 * handler; the loading dialog is closed for every message, including errors.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			LoadingDialog.closeDialog();
			switch (msg.what) {
			case RESULT:
				
				if(userInfo != null) {
					isUpdate = false;
					view.invalidate();
					setData();
				} else {
					// isUpdate is left as is on this path, so lazyLoad issues the request again if
					// the fragment is still prepared and visible.
					lazyLoad();
				}
				
				break;
			case FAILED:
				isUpdate = false;
				// Reads the cache under the exact key getInfoByOkHttp writes to; both strings must
				// stay identical or the fallback finds nothing, and then nothing is shown.
				String cacheData = CacheUtils.getCache("http://server.example:8080/ymys-server/user/userinfo?id=" + id, mActivity);
				userInfo = gson.fromJson(cacheData, LoginUserInfoObject.class);
				if (userInfo != null) {
					setData();
				}
				// The toast is shown even when the cached copy was found and displayed.
				ToastUtils.show(mActivity, "网络异常,请检查网络");
				break;
			case ERROR:
				isUpdate = false;
				// Used both by the user-info request and by loadingCategory; the raw reply text is
				// passed through.
				SPUtils.setErrorResult(mActivity, gson, (String) msg.obj);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * With a network connection it sends a GET through OkHttpUtils; without one it posts FAILED at
	 * once, so both paths end in the same cache fallback.
	 */
	private void getInfoByOkHttp(String url) {
		if (CheckNetWork.isOpenNetwork(mActivity)) {// 有网络
			if(isFirst){
				LoadingDialog.loadDialog(mActivity);
			}
			OkHttpUtils.getCallBack(mActivity, url, new OkHttpUtils.ResultListener() {

				@Override
				public void callBack(boolean success, String result) {
					if (success) {
						// A reply whose status is "error" is a server error, and the raw text is
						// passed on to SPUtils.setErrorResult.
						if (OkHttpUtils.isErrorReply(result)) {
							Message.obtain(handler, ERROR, result).sendToTarget();
							return;
						}
						
						isFirst = false;
						//会进行转换json数据
						userInfo = gson.fromJson(result, LoginUserInfoObject.class);
						//存缓存
						CacheUtils.setCache("http://server.example:8080/ymys-server/user/userinfo?id=" + id,
								result,mActivity);
						Message.obtain(handler, RESULT).sendToTarget();
					} else {// 默认得到缓存的数据
						Message.obtain(handler, FAILED).sendToTarget();
					}
				}
			});
		} else {// 没有网络,默认得到缓存的数据
			Message.obtain(handler, FAILED).sendToTarget();
		}
	}

	/**
	 * Fetches service categories without a network check or a loading dialog; a failed request is
	 * ignored, leaving the stored value and cateLists as they were.
	 */
	private void loadingCategory(String url) {
		OkHttpUtils.getCallBack(mActivity, url, new OkHttpUtils.ResultListener() {
			
			@Override
			public void callBack(boolean success, String result) {
				// Empty replies "[]" and "{}" are skipped. Unlike getInfoByOkHttp, an error is
				// detected by the substring "error" anywhere in the text.
				if (success && (!result.equals("[]") && !result.equals("{}"))) {
					if (!result.contains("error")) {
						SPUtils.putString(mActivity, "serviceCategory", result);
						cateLists = gson.fromJson(result,
								new TypeToken<List<ServiceCategory>>() {}.getType());
					} else {
						Message.obtain(handler, ERROR, result).sendToTarget();
					}
				}
			}
		});
	}

	/**
	 * Inflated content view kept across initViews calls, so it is inflated and bound only once and
	 * then re-attached.
	 */
	View view;

	public static MySelfFragment newInstance(int sort) {
		Bundle args = new Bundle();
		args.putInt(FRAGMENT_INDE, sort);
		MySelfFragment fragment = new MySelfFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Requires userInfo to be non-null and the widgets bound. The first two branches test
	 * userInfo.type from the server, while the third tests the login-state type field.
	 */
	final void setData() {
		if (userInfo.portrait != null && !userInfo.portrait.equals("")) { // 初始化头像
			Glide.with(mActivity.getApplicationContext()).load(userInfo.portrait)
					.transform(new GlideCircleTransform(mActivity)).into(iv_head_icon);
		} else {
			iv_head_icon.setImageResource(R.drawable.default_head);
		}
		if (userInfo.bgimg != null && !userInfo.bgimg.equals("")) { // 初始化背景
			BitmapHelper.display(ivHeadBg, userInfo.bgimg);
		} else {
			ivHeadBg.setImageResource(R.drawable.th);
		}

		if (userInfo.type == 0) {// 普通用户
			iv_head_flag.setVisibility(View.GONE);
			tv_user_title.setVisibility(View.GONE);
			if (userInfo.nickname != null) {// 初始化用户名
				tv_user_name.setText(userInfo.nickname);
			} else {
				tv_user_name.setText(userInfo.account);
			}
		} else if (userInfo.type == 1) {// 医生
			// rlAuthTeach, rl_auth_doc and tvDocAuth are bound only when the login type is not 3.
			rlAuthTeach.setVisibility(View.GONE);
			rl_auth_doc.setVisibility(View.GONE);
			tv_user_title.setVisibility(View.VISIBLE);
			if (userInfo.realName != null) {
				tv_user_name.setText(userInfo.realName);
			} else {
				tv_user_name.setText(userInfo.nickname);
			}
			// The title is shown in brackets only when non-null and non-empty.
			if (userInfo.title != null && !userInfo.title.equals("")) {
				tv_user_title.setText("(" + userInfo.title + ")");
			}
			iv_head_flag.setVisibility(View.VISIBLE);
			tvDocAuth.setText("医师资质");
		} else if (type == 3) {
			if (userInfo.nickname != null) {
				tv_user_name.setText(userInfo.nickname);
			} else {
				tv_user_name.setText(userInfo.account);
			}
			
			// balances is divided by 100 for display; for example, 12345 is shown as "￥ 123.45".
			tvMoney.setText("￥ " + (float)userInfo.balances / 100.0);
			tvAcceptOrder.setText(String.valueOf(userInfo.acceptedOrderCount));
			tvNewOrder.setText(String.valueOf(userInfo.newOrderCount));
			tvFinishOrder.setText(String.valueOf(userInfo.finishedOrderCount));
			tvWaitPay.setText(String.valueOf(userInfo.payedOrderCount));
			
		}

		// A null list is shown as a count of 0.
		if (userInfo.admireList == null) {
			tv_focus.setText("0");
		} else {
			tv_focus.setText(String.valueOf(userInfo.admireList.size()));
			LogUtils.v("关注的集合id结果为====" + userInfo.admireList.toString());
		}
		if (userInfo.followerList == null) {
			tv_fans.setText("0");
		} else {
			tv_fans.setText(String.valueOf(userInfo.followerList.size()));
		}

		// The favourite count sums articles and videos, each treated as 0 when its list is null;
		// for example, 3 articles and no video list show "3".
		int articlesSize = 0;
		int videosSize = 0;
		if (userInfo.favouredArticalList == null) {
			articlesSize = 0;
		} else {
			articlesSize = userInfo.favouredArticalList.size();
		}
		if (userInfo.favouredVedioList == null) {
			videosSize = 0;
		} else {
			videosSize = userInfo.favouredVedioList.size();
		}
		LogUtils.v("收藏资讯的集合id结果为=" + userInfo.favouredArticalList + "视频的id集合="
				+ userInfo.favouredVedioList);
		tv_favorite.setText(String.valueOf(articlesSize + videosSize));

		// A null or empty signature falls back to the fixed placeholder text.
		if (userInfo.sign != null && !userInfo.sign.equals("")) {
			tv_person_sign.setText(userInfo.sign);
		} else {
			tv_person_sign.setText("这家伙很懒,什么也没留下");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		LogUtils.e("初始化我界面");
		
		btnBack.setVisibility(View.VISIBLE);

		gson = new Gson();
		dao = new UserDao(mActivity);
		// Integer.parseInt throws NumberFormatException if the stored type is missing or not
		// numeric.
		String typeUser = (String) dao.getLoginState().get("type");
		id = (String) dao.getLoginState().get("id");
		type = Integer.parseInt(typeUser);
		
		// Reset on every call, so only the call that first inflates the view sets it back to true
		// and triggers a fetch; later calls reuse the old data until a broadcast asks for an
		// update.
		isUpdate = false;
		if (view == null) {
			if (type == 3) {
				view = View.inflate(mActivity, R.layout.fm_my_teachnician, null);
			} else {
				view = View.inflate(mActivity, R.layout.fragment_me_content, null);
			}
			isUpdate = true;
			isFirst = true;
			findView(view);
			isPrepared = true;
			lazyLoad();
		} 
			// Runs on every initViews call, whether or not the view was just inflated.
			loadingCategory(RequestSigner.getInstance().buildRequestUrl(mActivity,
					"serviceCategory/categories?"));
		// Both branches register the receiver and set hasRegester, so onDestroy knows to
		// unregister it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("updataInfo");
		if (receiver == null) {
			receiver = new FragmentBroadCast();
			hasRegester = true;
			mActivity.registerReceiver(receiver, filter);
		} else {
			hasRegester = true;
			mActivity.registerReceiver(receiver, filter);
		}
		addListener();
		// A view can have only one parent, so the reused view is detached before being added to
		// flContent; otherwise addView throws IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		flContent.addView(view);
		
	}

	/**
	 * Fetches only when all three flags hold; the id is appended after the signed "user/userinfo?"
	 * url built by RequestSigner.
	 */
	@Override
	public void lazyLoad(){
		if( isPrepared && isVisible ){
			if (isUpdate) {
					String url = RequestSigner.getInstance().buildRequestUrl(mActivity, "user/userinfo?") + "id=" + id;
					LogUtils.v("我界面获取用户信息的url="+url);
					getInfoByOkHttp(url);
			}
		}
	}

	/**
	 * Handles the result of ChangeBgAct, which is launched only when userInfo is non-null. The
	 * returned "url" becomes the new bgimg and is displayed without refetching.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case RESULT_CHANGE_PIC:
				LogUtils.i("data的结果是:" + data);
				String backUrl = data.getStringExtra("url");
				userInfo.bgimg = backUrl;
				BitmapHelper.display(ivHeadBg, backUrl);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Most cases need userInfo and call lazyLoad when it is null; rl_group and rl_acc_setting open
	 * their screens unconditionally.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_me_head:
			if (userInfo != null) {
				Intent intent = new Intent(mActivity, ActUpdateUserInfo.class);
				LogUtils.e("传递到用户信息界面的id是=" + userInfo.id);
				intent.putExtra("userId", userInfo.id);
				startActivity(intent);
			} else {
				lazyLoad();
			}
			break;
		case R.id.iv_head_bg:
			if (userInfo != null) {
				Intent intent2 = new Intent(mActivity, ChangeBgAct.class);
				intent2.putExtra("bgimg", userInfo.bgimg);
				startActivityForResult(intent2, RESULT_CHANGE_PIC);
			} else {
				lazyLoad();
			}

			break;
		case R.id.ll_focus: // 关注
			if (userInfo != null) {
				Intent intent3 = new Intent(getActivity(), MyFocusAct.class);
				if (userInfo.admireList != null
						&& userInfo.admireList.size() > 0) {
					intent3.putIntegerArrayListExtra("focusList",
							userInfo.admireList);
					LogUtils.v("关注的集合id结果为====" + userInfo.admireList.toString());
				}
				startActivity(intent3);
			} else {
				lazyLoad();
			}

			break;
		case R.id.ll_fans: // 粉丝
			if (userInfo != null) {
				Intent intent9 = new Intent(getActivity(), MyFansAct.class);
				if (userInfo.followerList != null
						&& userInfo.followerList.size() > 0) {
					intent9.putIntegerArrayListExtra("followerList",
							userInfo.followerList);
					LogUtils.v("关注的集合id结果为====" + userInfo.followerList);
				}
				startActivity(intent9);
			} else {
				lazyLoad();
			}
			break;
		case R.id.ll_favorite:
			if (userInfo != null) {
				Intent intent = new Intent(getActivity(), MyFavoriteAct.class);
				startActivity(intent);
			} else {
				lazyLoad();
			}
			break;
		case R.id.tv_cash_money:
			if (userInfo != null) {
				Intent intent2 = new Intent(mActivity, ActMyWallet.class);
				// The account is passed as "phone" and the raw balances value as "money".
				intent2.putExtra("phone", userInfo.account);
				intent2.putExtra("money", userInfo.balances);
				startActivity(intent2);
			} else {
				lazyLoad();
			}
			break;
		case R.id.ll_wait_access: // 进入新订单
			if (userInfo != null) {
				Intent intent2 = new Intent(mActivity, ActMyOrder.class);
				// flag=1代表是技师的二级界面 0代表是普通用户的二级界面
				intent2.putExtra("flag", 1);
				intent2.putExtra("pageType", 0);
				startActivity(intent2);
			} else {
				lazyLoad();
			}
			break;
		case R.id.ll_accessed: // 已接单页面
			if (userInfo != null) {
				Intent intent4 = new Intent(mActivity, ActMyOrder.class);
				// flag=1代表是技师的二级界面 0代表是普通用户的二级界面
				intent4.putExtra("flag", 1);
				intent4.putExtra("pageType", 1);
				startActivity(intent4);
			} else {
				lazyLoad();
			}
			break;
		case R.id.ll_pay: // 待付款页面点击进入
			if (userInfo != null) {
				Intent intent4 = new Intent(mActivity, ActMyOrder.class);
				intent4.putExtra("pageType", 2);
				// flag=1代表是技师的二级界面 0代表是普通用户的二级界面
				intent4.putExtra("flag", 1);
				startActivity(intent4);
			} else {
				lazyLoad();
			}
			break;
		case R.id.ll_finish_order: // 已完成页面
			if (userInfo != null) {
				Intent intent5 = new Intent(mActivity, ActMyOrder.class);
				intent5.putExtra("pageType", 3);
				// flag=1代表是技师的二级界面 0代表是普通用户的二级界面
				intent5.putExtra("flag", 1);
				startActivity(intent5);
			} else {
				lazyLoad();
			}
			break;
		case R.id.rl_income_detail:
			if (userInfo != null) {
				Intent intent6 = new Intent(mActivity, ActAccountBalance.class);
				intent6.putExtra("balance", userInfo.balances);
				intent6.putExtra("frozen",userInfo.frozen);
				intent6.putExtra("withdrawed",userInfo.withdrawed);
				startActivity(intent6);
			} else {
				lazyLoad();
			}
			break;
		case R.id.rl_msg:
			if (userInfo != null) {
				Intent intent7 = new Intent(getActivity(), MyMessageAct.class);
				startActivity(intent7);
			} else {
				lazyLoad();
			}
			break;
		case R.id.rl_group:
			Intent intent8 = new Intent(getActivity(), MyGroupAct.class);
			startActivity(intent8);
			break;
		case R.id.rl_acc_setting:
			Intent intent10 = new Intent(getActivity(), AccountSetting.class);
			startActivity(intent10);
			break;

		// The general-user order list is opened with flag 0 and the first tab.
		case R.id.rl_order: // 我的订单
			if (userInfo != null) {
				Intent intent2 = new Intent(mActivity, ActMyOrder.class);
				intent2.putExtra("flag", 0);
				intent2.putExtra("pageType", 0);;
				startActivity(intent2);
			} else {
				lazyLoad();
			}
			break;
		case R.id.rl_auth_teach:
			if (userInfo != null) {
				Intent intent11 = new Intent(mActivity,
						ActAuthTeachnician.class);
				startActivity(intent11);
			} else {
				lazyLoad();
			}
			break;
		case R.id.rl_auth_doc:
			if (userInfo != null) {
				Intent intent12 = new Intent(getActivity(),
						AuthorityDocAct.class);
				startActivity(intent12);
			} else {
				lazyLoad();
			}
			break;
		case R.id.iv_back: // 选中MainActivity的第四个标签
			// Assumes the host activity is a MainActivity with at least four tab children; another
			// host throws ClassCastException.
			RadioGroup tabGroup = ((MainActivity)getActivity()).getTabGroup();
			tabGroup.check(tabGroup.getChildAt(3).getId());
			break;
		default:
			break;
		}

	}

	

	/**
	 * Sets isUpdate from the "isUpdate" extra before checking the action. The extra defaults to
	 * false, so lazyLoad fetches again only when the sender sets it to true.
	 */
	private class FragmentBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			isUpdate = intent.getBooleanExtra("isUpdate", false);
			if ("updataInfo".equals(action)) {
				LogUtils.d("收到修改信息的广播了");
				lazyLoad();
			}
		}

	}

	/**
	 * An IllegalArgumentException saying the receiver is not registered is swallowed; any other
	 * one is rethrown.
	 */
	@Override
	public void onDestroy() {
		if (receiver != null && hasRegester) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				String message = e.getMessage();
				if (message.contains("Receiver not registered")) {

				} else {
					throw e;
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
