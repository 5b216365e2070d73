/*
 * Shows a phone number with call and cancel buttons; tapping call starts an ACTION_CALL intent for
 * a "tel:" URI built from the stored number, then dismisses the dialog. Callers set the number
 * with setPhone and the width with setWidth before the dialog is first shown, because onCreate
 * reads both once.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

/*
 * 拨打电话对话框
 */
public class CallPhoneDialog extends AlertDialog implements View.OnClickListener{

	/**
	 * Kept so onClick can start the call activity from the context the dialog was built with.
	 */
	private Context context;// 上下文
	private TextView tvCall, tvPhone, cancel;// 拨打，显示电话号码，取消
	private String phone;// 电话号码
	private int width; // 对话框的宽度
	private LinearLayout ll_dalog;

	public CallPhoneDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CallPhoneDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected CallPhoneDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public String getPhone() {
		return phone;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:// 取消
			dismiss();// 取消对话框
			break;
		case R.id.tv_call:// 拨打
			// The number is appended after "tel:" exactly as stored. ACTION_CALL places the call
			// directly instead of opening the dialer, which Android allows only when the app holds
			// the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			context.startActivity(intent);;// 启动系统的拨打界面
			dismiss();// 取消对话框
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call_phone);

		tvCall = (TextView) findViewById(R.id.tv_call);
		cancel = (TextView) findViewById(R.id.tv_cancel);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		ll_dalog = (LinearLayout) findViewById(R.id.ll_phone);
		
		// Scales the caller's width to 90%, e.g. setWidth(1000) gives 900 px; if setWidth was
		// never called the width stays 0.
		width = (int) (width * 0.9);//对话框的宽取设定宽度的0.9
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		ll_dalog.setLayoutParams(params);

		tvCall.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// With a null or empty number the layout's own text is left in place.
		if (!TextUtils.isEmpty(phone)) {
			tvPhone.setText(phone);
		}
		setCanceledOnTouchOutside(true);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
