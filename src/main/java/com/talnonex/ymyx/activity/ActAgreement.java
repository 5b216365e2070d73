/*
 * Shows a fixed user agreement: initViews sets the title, builds one TextView in code from a
 * hard-coded string and adds it to the base activity's content frame.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.base.BaseActivity;

/**
 * 用户协议，注册界面打开
 */
public class ActAgreement extends BaseActivity {

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("用户协议");
		TextView agreementText = new TextView(this);
		agreementText.setText("欢迎使用本应用。注册即表示您同意：\n"
				+ "1. 注册信息真实有效，帐号和密码由您自行保管；\n"
				+ "2. 发布的文章、评论和图片不得违反法律法规或侵犯他人权益；\n"
				+ "3. 预约服务的时间、价格和支付以订单为准；\n"
				+ "4. 我们只为提供服务使用您的个人信息，不向第三方出售。");
		flContent.addView(agreementText);
	}
}
