/*
 * Phone-number registration screen with an SMS code. Tapping "get code" checks the network and the
 * phone number, disables the button and starts a countdown through delayed messages to
 * RegisterCountdownHandler. It then runs RegisterHttpRunnable on a new thread. Tapping register
 * checks the password length, encodes the password, runs validateInputs and, if every check
 * passes, builds params and runs RegisterRunnable on a thread. onDestroy removes pending countdown
 * messages so no tick arrives after the screen is gone.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
 * 注册页面
 */
public class RegisterActivity extends Activity implements
		View.OnClickListener {
	
	// --------------------- 获取控件的变量声明start ---------------------
	private TextView agreementText;
	private TextView loginText;
	private EditText accountInput;
	private EditText authCodeInput;
	private Button registerBtn;
	private CheckBox agreeCheck;
	private CheckBox showPwdCheck;
	TextView getCodeText;
	/** 密码 */
	EditText passwordInput;
	// --------------------- 获取控件的变量声明end ---------------------
	private String authCode;
	/**
	 * account is re-read from the input on every click before any branch runs; password holds the
	 * encoded value, not the typed one.
	 */
	private String account, password;
	int countdown;
	/**
	 * validateInputs refuses to submit while this is false; this class never assigns it itself.
	 */
	boolean agreed;
	ResultInfoObject registerResult;
	/**
	 * Rebuilt on each submit; the phone number is sent both as "account" and as "mobile".
	 */
	HashMap<String, String> params;
	// --------------------- 获取控件的相关业务声明start ---------------------
	ResultInfoObject resultInfo;
	// 发送验证码分为几个状态
	protected final int stateInit = 0;
	protected final int stateSending = 1;
	protected final int stateCounting = 2;
	protected final int stateDone = 3;
	protected final int stateError = 4;
	// 设置验证码倒计时时间
	int countdownLimit = 60 * 2 - 1;
	// --------------------- 获取控件的相关业务声明end ---------------------
	
	Handler uiHandler = new RegisterHandler(this);
	
    /** 初始化控件 */
    @SuppressWarnings("deprecation")
	private void initViews() {
        accountInput = (EditText) findViewById(R.id.et_account);
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        showPwdCheck = (CheckBox) findViewById(R.id.iv_read_pwd);
        agreeCheck = (CheckBox) findViewById(R.id.cb_check);
        loginText = (TextView) findViewById(R.id.tv_logined);
        passwordInput = (EditText) findViewById(R.id.et_password);
        getCodeText = (TextView) findViewById(R.id.tv_get_auth_code);
        agreementText = (TextView) findViewById(R.id.tv_ymys);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
        registerBtn = (Button) findViewById(R.id.btn_register);
    }
    /** 设置点击事件监听的绑定 */
	private void bindListeners() {
		getCodeText.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		showPwdCheck.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));
		agreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
		loginText.setOnClickListener(new RegisterBackListener(this));
	}
	private Handler countdownHandler = new RegisterCountdownHandler(this);
	/** 发送验证码 */
	private void sendSmsCode() {
		if(CheckNetWork.isOpenNetwork(this)){
			// The empty-number check comes first, so the format check only sees non-empty input.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.show(this,"手机号不能为空");
			} else if (!CommonUtils.isTelNum(account)) {
				ToastUtils.show(this,"请输入正确的手机号码");
			}else {
				// The countdown starts before the request thread, so the button is disabled even
				// if the request later fails.
				startCountdown();
				String url = "http://api.example:8080/app-server/user/sendRegisterSMS?mobile="+account;
				MyThreadUtils.createThread(new RegisterHttpRunnable(this,url));
			}
		}else{
			ToastUtils.show(this,"网络不通，请检查网络并重试");
		}
		
	}
	/** 开始计时 */
	private void startCountdown() {
		// Disabled so repeated taps cannot request more codes while the countdown runs.
		getCodeText.setEnabled(false);
		// 发送消息 countdownHandler 控制控件状态
		scheduleCountdownTick();
	}

	/** 提交注册请求 */
	private void submitRegister() {
		if(CheckNetWork.isOpenNetwork(this)){
			params = new HashMap<String, String>();
			params.put("account", account);
			params.put("passwd", password);
			params.put("code", authCode);
			params.put("mobile", account);
			MyThreadUtils.createThread(new RegisterRunnable(this));
		}
	}

	/** 确认输入的信息无误之后，在注册之前验证 */
	private void validateInputs() {
		// Checks run in order and stop at the first failure, showing one toast: agreement, then
		// empty fields, then phone format, then code.
		if (!agreed) {
			ToastUtils.show(this, "请同意示例应用协议");
			return;
		}
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
        	ToastUtils.show(this, "用户名或密码不能为空");
        	return;
        }
		if (!CommonUtils.isTelNum(account)) {
			ToastUtils.show(this, "手机号码格式不正确");
			return;
		}
		// authCode is set from the trimmed input in onRegisterClicked before this runs, so it is
		// never null here.
		if (authCode.equals("")) {
			ToastUtils.show(this, "验证码不能为空");
			return;
		} else {
			// 提交注册请求
			submitRegister();
		}
	}

	/**
	 * 注册按钮点击之后响应的事件
	 */
	private void onRegisterClicked() {
		try {
			// 检查密码长度是否至少为6位
			String pwd = passwordInput.getText().toString().trim();
			authCode = authCodeInput.getText().toString().trim();
			if (pwd.length() < 6) {
				ToastUtils.show(this, "密码长度小于6,请重新输入");
				return;
			}
			// The encoded value is what validateInputs checks for emptiness and what is sent as
			// "passwd".
			password = Utils.encode(pwd);
			validateInputs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 每经过一秒之后发送一个消息对控件进行状态更改 */
	protected void scheduleCountdownTick() {
		// Message.obtain takes a pooled message; what 0 is posted to countdownHandler after 1000
		// ms.
		Message msg = Message.obtain();
		msg.what = 0;
		countdownHandler.sendMessageDelayed(msg, 1000L);
	}

	// --------------------- 注册控件点击事件的实现 ---------------------
	@Override
	public void onClick(View v) {
		// Read before the switch, so both sending a code and registering use the current text.
		account = accountInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_get_auth_code:
			sendSmsCode();
			break;
		case R.id.tv_ymys:
			//查看协议界面
			startActivity(new Intent(this,ActAgreement.class));
			break;
		case R.id.btn_register:
			onRegisterClicked();
			break;

		default:
			break;
		}
	}

	// ***************** 控制界面的生命周期方法start ******************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		
		initViews();
		bindListeners();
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
		// A null token removes every pending message and callback, including queued countdown
		// ticks.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	//***************** 控制界面的生命周期方法end ******************

	
}
