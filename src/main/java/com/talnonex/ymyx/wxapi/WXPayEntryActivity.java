/*
 * Receives WeChat's payment result and confirms it against the server: onCreate or onNewIntent
 * hands the intent to the WeChat API, which calls onResp; a cancel closes the screen, success
 * starts StatusQueryTask, and PayResultHandler shows the outcome through showResultDialog. The
 * handler, resultInfo, payErrCode and responseBody are package-visible because the task and
 * handler read and write them.
 */
package com.talnonex.ymyx.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActPayOrder;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.view.CustomToast;
import com.talnonex.ymyx.widget.CustomDialog;
import com.talnonex.ymyx.widget.SystemBarTintManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;
	private int screenWidth;
	/**
	 * Same values as the what codes StatusQueryTask sends and PayResultHandler switches on.
	 */
	private final int MSG_QUERY_OK = 17;
	private final int MSG_QUERY_FAIL = 18;
	private final int MSG_NETWORK_ERROR = 19;

	Handler handler;
	ResultInfoObject resultInfo;
	int payErrCode;
	String responseBody;

	public WXPayEntryActivity() {
		super();
		// Built in the constructor, which runs on the main thread, so the no-argument Handler
		// binds to the main looper and handleMessage can touch views.
		handler = new PayResultHandler(this);
	}

	/**
	 * 查询服务器上的订单状态,确认订单是否真的支付成功
	 * 
	 * @param url
	 *            查询订单状态的URL
	 * @param wxErrCode
	 *            微信返回 的code
	 */
	private void queryPayStatus(String url, int wxErrCode) {

		// Without a network nothing is started, so no handler message and no dialog follow.
		if (CheckNetWork.isOpenNetwork(WXPayEntryActivity.this)) {

			/** 开启线程查询支付的状态 */
			MyThreadUtils.createThread(new StatusQueryTask(this, url));
		}
	}

	/**
	 * 沉浸式状态栏设置
	 */

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND with its complement clears only that bit,
			// leaving the other window flags intact.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 支付成功或者失败之后的dialog
	 * 
	 * @param status
	 *            支付状态
	 * @param message
	 *            提示信息
	 */
	protected void showResultDialog(String status, String message) {
		CustomDialog dialog = new CustomDialog(WXPayEntryActivity.this);
		dialog.setWidth(screenWidth);
		dialog.setStatus(status);
		dialog.setType(1);
		dialog.show();
		dialog.getTvHint().setText(message);
		dialog.setOnListener(new ResultDialogListener(this, status));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Translucent status and tinting are applied only from KitKat, where
		// FLAG_TRANSLUCENT_STATUS exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.Theme_color);
		}

		screenWidth = CommonUtils.getScreenW(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery before the WeChat API parses
		// it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		payErrCode = resp.errCode;
		// Codes other than cancel and OK only record payErrCode; no query or dialog follows.
		if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) { // 取消交易
			CustomToast.createToastConfig().ToastShow(this,
					(ViewGroup) findViewById(R.id.toast_layout_root), "订单交易已取消");
			finish();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) { // 交易成功

			// The order ID is read from a static field on ActPayOrder and appended as the orderid
			// parameter to the signed wxPay/payStatus URL.
			int orderId = ActPayOrder.orderId;// 订单的ID
			RequestSigner signer = RequestSigner.getInstance();
			String url = signer.buildRequestUrl(this, "wxPay/payStatus?");
			url = url + "orderid=" + orderId;
			LogUtils.e("查询订单状态的url==" + url);
			queryPayStatus(url, resp.errCode);
		}
	}
}
