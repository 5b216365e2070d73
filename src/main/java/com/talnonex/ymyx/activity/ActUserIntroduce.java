/*
 * Shows a read-only profile of another user, with a button to that user's main page. initViews
 * reads the userId and userNick extras and inflates the layout. initDate sets the title and
 * fetches the record with KJHttp through an IntroduceCallBack built with this activity.
 * parseUserInfo turns JSON into a LoginUserInfoObject and fills the views; the button then opens
 * ActUserMainInfo.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.KJHttp;

/**
 * 用户简介
 */
public class ActUserIntroduce extends BaseActivity implements View.OnClickListener {
    private View introView;

    private ImageView headImage;

    private TextView infoName;

    private TextView nickName;

    private TextView userSign;
    private TextView school;
    private TextView mainSuccess;
    private TextView conceptText;
    private Button goMainButton;

    /**
     * Read from the "userId" extra, defaulting to 0 when absent.
     */
    private int userId;
    private String userNick;

    @Override
    public void initDate() {
        super.initDate();
        // A missing "userNick" extra is null, and string concatenation then shows "null" before
        // the suffix.
        tvTitle.setText(userNick + "简介");
        String url = RequestSigner.getInstance().buildRequestUrl(this,
                "user/userinfo?");
        url += "id=" + userId;
        loadUserInfo(url);
    }

    /**
     * 加载用户信息
     *
     * @param url 请求地址
     */
    private void loadUserInfo(String url) {
        // With no network nothing is requested, so the views stay empty.
        if (CheckNetWork.isOpenNetwork(this)) {
            KJHttp kjh = new KJHttp();
            LoadingDialog.loadDialog(this);
            kjh.get(url, new IntroduceCallBack(this));
        }
    }

    private LoginUserInfoObject userInfo;

    /**
     * Gson returns null for empty input, which leaves the views untouched. Malformed JSON throws
     * out of fromJson.
     */
    final void parseUserInfo(String result) {
        Gson gson = new Gson();
        userInfo = gson.fromJson(result, LoginUserInfoObject.class);
        if (userInfo != null) {
            showUserInfo(userInfo);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        introView = View.inflate(this, R.layout.act_user_introduce, null);
        userId = getIntent().getIntExtra("userId", 0);
        userNick = getIntent().getStringExtra("userNick");
        bindViews(introView);
        flContent.addView(introView);
    }

    /**
     * 绑定控件
     */
    private void bindViews(View introView) {
        headImage = (ImageView) introView.findViewById(R.id.iv_info_head);
        infoName = (TextView) introView.findViewById(R.id.tv_info_name);
        userSign = (TextView) introView.findViewById(R.id.tv_user_sign);
        nickName = (TextView) introView.findViewById(R.id.tv_nick_name);
        school = (TextView) introView.findViewById(R.id.tv_school);
        mainSuccess = (TextView) introView.findViewById(R.id.tv_main_success);
        conceptText = (TextView) introView
                .findViewById(R.id.tv_profession_idea);
        goMainButton = (Button) introView.findViewById(R.id.btn_go_to_main);
    }

    /**
     * 把 资料数据显示在界面
     *
     * @param info 个人信息类
     */
    private void showUserInfo(LoginUserInfoObject info) {

        if (info.portrait != null && !info.portrait.equals("")) {
            Glide.with(getApplicationContext()).load(info.portrait).transform(new GlideCircleTransform(this)).into(headImage);
        } else
            headImage.setImageResource(R.drawable.default_head);
        // The click listener is attached only here, so the button does nothing until a record has
        // been shown.
        goMainButton.setText("查看主页");
        goMainButton.setVisibility(View.VISIBLE);
        goMainButton.setOnClickListener(this);
        conceptText.setText(info.concept);
        // The record's title, not its nickname, fills the nickName view.
        nickName.setText(info.title);
        mainSuccess.setText(info.achievment);
        infoName.setText(info.realName);
        school.setText(info.graduateFrom);
        // A null or empty sign shows the default text.
        if (info.sign == null || info.sign.equals("")) {
            userSign.setText("这家伙很懒，什么也没留下");
        } else {
            userSign.setText(info.sign);
        }

    }

    @Override
    public void onClick(View view) {
        // This is the only click handled, so any view registered with this listener opens the main
        // page. It passes userInfoJson as the "userInfo" extra.
        Intent intent = new Intent(this, ActUserMainInfo.class);
        intent.putExtra("userInfo", userInfoJson);
        startActivity(intent);
    }

    /**
     * Package-private so that classes outside this file can set it.
     */
    String userInfoJson;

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
