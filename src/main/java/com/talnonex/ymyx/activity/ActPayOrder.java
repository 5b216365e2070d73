/*
 * Shows an order's number and amount, taken from the launching Intent, and lets the user choose
 * WeChat Pay or Alipay before fetching signed payment parameters from the server. initViews must
 * run before initDate: it reads the extras, inflates and binds the views, registers the WeChat API
 * and registers a broadcast receiver for "return_pay_result", which onDestroy unregisters. The pay
 * button builds a signed URL and calls requestPayInfo, whose HTTP callback is given the activity
 * and the pay type. handlePayResponse then turns the response JSON into a WeChat PayReq, or starts
 * an Alipay task on a background thread.
 */
package com.talnonex.ymyx.activity;

import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.AlipayPostBean;
import com.talnonex.ymyx.bean.PayInfo;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.kymjs.kjframe.KJHttp;

/**
 * 支付订单
 */
public class ActPayOrder extends BaseActivity implements View.OnClickListener {


	private Button payButton;
	private RelativeLayout wxPayLayout;
	private RelativeLayout alipayLayout;
	CheckBox weixinCheckBox;
	CheckBox alipayCheckBox;

	private TextView orderNumView;
	private TextView orderMoneyView;
	private String orderNum;//订单号
	private int orderMoney;//订单价格

	private IWXAPI wxApi;
	private PayResultReceiver payResultReceiver;
	String payType = "";
	int unusedCounter;

	public static int orderId;//订单id

	/**
	 * These match the literal 1 and 2 that onClick passes to requestPayInfo. handlePayResponse
	 * treats any value other than WX_PAY as Alipay.
	 */
	private final int WX_PAY = 1;
	private final int ALI_PAY = 2;

	Handler payHandler = new PayResultHandler(this);


	/**
	 * 启动支付宝支付
	 * @param
	 */
	private void startAliPay(String result,Gson mGson) {
		AlipayPostBean mAlipayInfo  = mGson.fromJson(result,AlipayPostBean.class);
		MyThreadUtils.createThread(new AlipayTaskRunnable(this,mAlipayInfo));
	}

	/**
	 * 判断是否安装了微信App
	 * @return
	 */
	private boolean isWxAppAvailable() {
		// A separate IWXAPI instance is created just for this check. Both conditions must hold:
		// the app is installed and it supports the API.
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}


	/**
	 * 启动微信支付
	 * @param result
	 */
	private void startWxPay(String result,Gson mGson) {
		PayInfo info = mGson.fromJson(result, PayInfo.class);
		PayReq request = new PayReq();
		request.appId = info.appid;//从服务端获取
		request.nonceStr = info.noncestr;//从服务端获取
		// packageValue is a fixed literal, while every other field is copied from the server JSON
		// parsed into PayInfo. sendReq relies on wxApi having been created and registered in
		// initViews.
		request.packageValue = "Sign=WXPay";
		request.partnerId = info.partnerid;//从服务端获取
		request.sign = info.sign;//从服务端获取
		request.prepayId = info.prepayid;//从服务端获取
		request.timeStamp = info.timestamp;//从服务端获取
		wxApi.sendReq(request);
	}




	protected void requestPayInfo(String url, final int payTpye) {
		KJHttp kjh = new KJHttp();
		// The loading dialog is shown before the asynchronous get. payTpye goes to the callback so
		// the response can be routed to the right payment path.
		LoadingDialog.loadDialog(this);
		kjh.get(url, new PayOrderHttpCallback(this,payTpye));

	}


	protected void handlePayResponse(String result, int payTpye) {
		Gson mGson = new Gson();
		LogUtils.e("支付方式2支付信息==="+result);
		if (payTpye == WX_PAY) {
			startWxPay(result, mGson);
		}else{
			startAliPay(result, mGson);
		}
	}
	@Override
	public void initDate() {
		super.initDate();
		// orderMoney is an integer number of cents, so 1999 is shown as "19.99". A missing extra
		// defaults to 0 and shows "0.0".
		orderMoneyView.setText(String.valueOf(orderMoney/100.0));
		orderNumView.setText(orderNum);
		payButton.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		// The check boxes are not clickable themselves, so they change only through the row-layout
		// clicks in onClick. The check-change listeners receive the changes made there by
		// setChecked.
		alipayCheckBox.setClickable(false);
		weixinCheckBox.setClickable(false);
		weixinCheckBox.setOnCheckedChangeListener(new WxPayCheckListener(this));
		alipayCheckBox.setOnCheckedChangeListener(new AliPayCheckListener(this));
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("支付订单");

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WX_APP_ID");

		View view = View.inflate(this, R.layout.act_pay_order, null);
		// orderId is static and defaults to 0 when the "orderid" extra is missing. onClick appends
		// it to both payment URLs.
		orderId = getIntent().getIntExtra("orderid", 0);
		orderNum = getIntent().getStringExtra("orderNum");
		orderMoney = getIntent().getIntExtra("orderMoney", 0);

		orderNumView = (TextView) view.findViewById(R.id.order_number);
		orderMoneyView = (TextView) view.findViewById(R.id.order_money);
		payButton = (Button) view.findViewById(R.id.pay_order);
		weixinCheckBox = (CheckBox) view.findViewById(R.id.weixin_style);
		alipayCheckBox = (CheckBox) view.findViewById(R.id.alipay_style);
		wxPayLayout = (RelativeLayout) view.findViewById(R.id.rl_wxPay);
		alipayLayout = (RelativeLayout) view.findViewById(R.id.rl_alipay);

		payResultReceiver = new PayResultReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("return_pay_result");
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(payResultReceiver, filter);
		flContent.addView(view);
	}

	@Override
	public void onClick(View v) {
		// Tapping a checked row unchecks it. Tapping an unchecked row checks it and clears the
		// other box, so at most one payment method is checked at a time.
		switch (v.getId()) {
		case R.id.rl_wxPay:
			if (weixinCheckBox.isChecked()) {
				weixinCheckBox.setChecked(false);
			}else{
				weixinCheckBox.setChecked(true);
				if (alipayCheckBox.isChecked()) {
					alipayCheckBox.setChecked(false);
				}
			}
			break;
		case R.id.rl_alipay:
			if (alipayCheckBox.isChecked()) {
				alipayCheckBox.setChecked(false);
			}else{
				alipayCheckBox.setChecked(true);
				if (weixinCheckBox.isChecked()) {
					weixinCheckBox.setChecked(false);
				}
			}
			break;
		case R.id.pay_order:
			// Only the exact strings "wxPay" and "aliPay" start a payment. The initial empty
			// string, or any other value, falls through to the "choose a payment method" toast.
			// The WeChat path also requires the app to be available; the Alipay path does not
			// check anything first.
			if (payType.equals("wxPay")) {
				if (isWxAppAvailable()) {
					String WX_PAY_URL = RequestSigner.getInstance().buildRequestUrl(this,
							"wxPay/payInfo?") ;
					// The signer returns a URL ending in the path plus '?', so the query is
					// appended directly, for example "...wxPay/payInfo?orderid=42".
					WX_PAY_URL += "orderid=" + orderId;
					LogUtils.d(WX_PAY_URL);
					requestPayInfo(WX_PAY_URL,1);
				}else{
					ToastUtils.show(this, "请先安装微信APP");
					return;
				}
			}else if (payType.equals("aliPay")) {
				String ALI_PAY_URL = RequestSigner.getInstance().buildRequestUrl(this,
						"alipay/payInfo?") ;
				ALI_PAY_URL += "orderid=" + orderId;
				requestPayInfo(ALI_PAY_URL,2);
			}else{
				ToastUtils.show(this,"请选择支付方式");
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
	}
}
