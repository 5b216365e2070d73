/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. requestSmsCode
 * checks the network and the number, disables the code view, starts the countdown and sends the
 * SMS request on a worker thread. validateForm checks the password length and hashes it, then
 * calls validateAndChange, which checks the number and the code before changePassword builds
 * params and starts ForgetPasswdRunnable. Both entry points read the account field, which must be
 * set before they are called.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;

import java.util.HashMap;

/**
 * 说明：忘记密码
 */
public class ForgetPwdActivity extends Activity {

	private CheckBox showPwdBox;
	EditText accountEdit;
	EditText passwordEdit;
	private EditText authCodeEdit;
	TextView authCodeView;
	private Button changePwdButton;

	String account;
	private String passwordHash;
	private String authCode;

	ResultInfoObject smsResult;
	ResultInfoObject changeResult;
	HashMap<String, String> params;

	protected final int stepNone = 0;
	protected final int stepSending = 1;
	protected final int stepWaiting = 2;
	protected final int stepDone = 3;
	protected final int stepError = 4;

	Handler countdownTask = new ForgetPwdHandler(this);

	/**
	 * Only set here; it is not decremented in the code shown.
	 */
	int countdownSeconds = 119;
	
	private void bindViews() {
		changePwdButton = (Button) findViewById(R.id.btn_change_pwd);// 立刻改密码
		showPwdBox = (CheckBox) findViewById(R.id.iv_read_pwd);// 显示密码
		passwordEdit = (EditText) findViewById(R.id.et_password);// 密码的View
		accountEdit = (EditText) findViewById(R.id.et_account);// 输入手机号的View
		authCodeEdit = (EditText) findViewById(R.id.et_auth_code);// 验证码的View
		authCodeView = (TextView) findViewById(R.id.tv_get_auth_code);// 获取验证码

		showPwdBox.setOnCheckedChangeListener(new ForgetPwdPasswordVisibilityListener(this));// 点击"显示密码"的监听事件
		authCodeView.setOnClickListener(new ForgetPwdSubmitListener(this));// 获取验证码
		changePwdButton.setOnClickListener(new SendCodeListener(this));// 立刻改密码
	}

	/**
	 * Rejects passwords shorter than 6 characters after trimming: "abc12" is refused. Only
	 * Utils.encode(password) is stored, in passwordHash; any exception is printed rather than
	 * passed on.
	 */
	final void validateForm(){
		
		if (TextUtils.isEmpty(account)) {
			ToastUtils.show(this,"手机号码不能为空");
		} else {//获取输入框的数据并进行验证
			try {
				String password = passwordEdit.getText().toString().trim();//新密码
				authCode = authCodeEdit.getText().toString().trim();//验证码
				if (password.length()<6) {
					ToastUtils.show(this, "密码长度小于6,请重新输入");
					return;
				}
				passwordHash = Utils.encode(password);//新密码
			} catch (Exception e) {
				e.printStackTrace();
			}
			//改变密码
			validateAndChange();
		}
	}
	
	//------------发送验证码
	
	final void requestSmsCode() {
		if (!CheckNetWork.isOpenNetwork(this)) {//检查网络连接
			ToastUtils.show(this, "网络超时，请检查网络并重试");
		} else {//网络正常
			
			if (TextUtils.isEmpty(account)) {
				ToastUtils.show(this, "手机号不能为空");
				return ;
			}
			
			if (!CommonUtils.isTelNum(account)) {
				ToastUtils.show(this, "请输入正确的手机号码");
				return ;
			}
			
			// Disabled before sending, so repeated taps cannot send a second SMS while one is
			// pending.
			disableCodeButton();
			//发送验证码
			String url = "http://server.example:8080/ymys-server/"
					+ "user/sendResetPasswdSMS?" + "mobile=" + account;
			// Sent on its own thread because Android does not allow network calls on the main
			// thread.
			MyThreadUtils.createThread(new HttpRequestRunnable(this,url));
		}
	}

	private void disableCodeButton() {
		authCodeView.setEnabled(false);
		scheduleTick();
	}
	//-----------修改密码
	
	protected void changePassword() {
		
		// Returns silently when offline; only requestSmsCode shows a network message.
		if (!CheckNetWork.isOpenNetwork(this)) {
			return ;
		}
		params = new HashMap<String, String>();
		params.put("account", account);// 账号
		params.put("passwd", passwordHash);// 修改的密码
		params.put("code", authCode);// 验证码

		MyThreadUtils.createThread(new ForgetPasswdRunnable(this));
	}

	/**
	 * Relies on validateForm having set authCode first.
	 */
	protected void validateAndChange(){

		if (!CommonUtils.isTelNum(account)) {
			ToastUtils.show(ForgetPwdActivity.this, "手机号码格式不正确");
		} else {
			if (authCode.equals("")) {
				ToastUtils.show(ForgetPwdActivity.this, "验证码不能为空");
			} else {
				changePassword();
			}
		}
	}
	
	private Handler countdownHandler = new CountdownHandler(this);
	
	/**
	 * Posts message 0 to countdownHandler one second from now.
	 */
	protected void scheduleTick() {
		
		Message msg = Message.obtain();
		msg.what = 0;
		countdownHandler.sendMessageDelayed(msg, 1000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forget_pwd);
		//初始化View
		bindViews();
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
	@Override
	protected void onDestroy() {
		// Removes queued ticks so none reaches the handler after the activity is gone.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

