/*
 * Shows another user's profile. initViews reads userId and userNick from the intent and binds the
 * layout; initDate sets the title, wires the report action and requests user/userinfo for that id
 * through a RequestSigner URL, with AccountInfoResultListener receiving the response. showUserInfo
 * fills the views and reveals the main-page button, whose click opens a technician page or a user
 * page depending on userInfo.type and passes userInfoJson along.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

public class ActAccountInfo extends BaseActivity implements View.OnClickListener {

	private View rootView;
	private TextView accountView;
	private TextView nickView;
	private TextView genderView;
	private TextView signView;
	private TextView emailView;
	private TextView starView;
	private TextView areaView;
	private Button goMainButton;

	LoginUserInfoObject userInfo;
	/**
	 * Starts null; while it is null, onClick ignores the main-page button.
	 */
	String userInfoJson = null;

	int userId;
	private String userNick;
	private ImageView headView;

	private final int messageOne = 17;
	private final int messageTwo = 18;
	private final int messageThree = 19;

	Handler handler = new AccountInfoHandler(this);

	private void bindViews() {
		accountView = (TextView) rootView.findViewById(R.id.tv_info_account);
		nickView = (TextView) rootView.findViewById(R.id.tv_nick_name);
		genderView = (TextView) rootView.findViewById(R.id.tv_gender);
		signView = (TextView) rootView.findViewById(R.id.tv_sign);
		emailView = (TextView) rootView.findViewById(R.id.tv_email);
		starView = (TextView) rootView.findViewById(R.id.tv_star);
		areaView = (TextView) rootView.findViewById(R.id.tv_area);
		headView = (ImageView) rootView.findViewById(R.id.iv_info_head);
		goMainButton = (Button) rootView.findViewById(R.id.btn_go_main);
	}

	/** 
	 * 显示用户信息  
	 */
	void showUserInfo(LoginUserInfoObject userInfo2) {
		// A null or empty portrait falls back to the default head image; otherwise Glide loads it
		// cropped by GlideCircleTransform.
		if (userInfo2.portrait == null || userInfo2.portrait.equals("")) {
			headView.setImageResource(R.drawable.default_head);

		} else {
			Glide.with(getApplicationContext()).load(userInfo2.portrait)
					.transform(new GlideCircleTransform(this))
					.into(headView);
		}
		// The button is shown and made clickable only here, once profile data is present.
		goMainButton.setText("查看主页");
		goMainButton.setVisibility(View.VISIBLE);
		goMainButton.setOnClickListener(this);
		nickView.setText(userInfo2.nickname);
		accountView.setText(userInfo2.account);
		// addStr and sign are dereferenced, so both must be non-null; an empty sign shows a
		// placeholder text.
		if (userInfo2.addStr.equals("")) {
			areaView.setText("");
		} else {
			areaView.setText(userInfo2.addStr);
		}
		if (userInfo2.sign.equals("")) {
			signView.setText("这家伙很懒，什么也没留下");
		} else {
			signView.setText(userInfo2.sign);
		}
		emailView.setText(userInfo2.email);
		genderView.setText(userInfo2.gender);
		starView.setText(userInfo2.constellation);

	}

	/** 
	 * 请求服务器的用户信息  
	 */
	private void loadUserInfo(String url) {
		// With no network neither the loading dialog nor the request happens.
		if (CheckNetWork.isOpenNetwork(this)) {
			LoadingDialog.loadDialog(this);
			OkHttpUtils.getCallBack(this, url, new AccountInfoResultListener(this));
		}
	}

	@Override
	public void initDate() {
		super.initDate();
		tvTitle.setText(userNick + "的资料");
		// userId is 0 when the extra is absent, giving "id=0".
		String urlname = RequestSigner.getInstance(
				).buildRequestUrl(this, "user/userinfo?") + "id=" + userId;
		tvAddFocus.setOnClickListener(new AccountInfoAccuseClickListener(this));
		LogUtils.i("==技师用户信息url==" + urlname);
		loadUserInfo(urlname);
	}

	@Override
	public void initViews() {
		super.initViews();
		tvAddFocus.setText("举报");
		tvAddFocus.setVisibility(View.VISIBLE);

		// Read here because initDate builds the title and URL from them.
		userId = this.getIntent().getIntExtra("userId", 0);
		userNick = this.getIntent().getStringExtra("userNick");
		rootView = View.inflate(this, R.layout.act_account_info, null);
		bindViews();

		flContent.addView(rootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_main:
			Intent intent;
			if (userInfoJson != null) {
				// Type 3 opens ActTechnicianMainPage with the nickname; any other type opens
				// ActUserMainInfo.
				if (userInfo.type == 3) {
					intent = new Intent(this, ActTechnicianMainPage.class);
					intent.putExtra("userInfo", userInfoJson);
					LogUtils.v("==技师用户信息==" + userInfoJson);
					intent.putExtra("nickName", userInfo.nickname);
					startActivity(intent);
				} else {
					intent = new Intent(this, ActUserMainInfo.class);
					intent.putExtra("userInfo", userInfoJson);
					startActivity(intent);
				}
			}
			break;

		default:
			break;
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
