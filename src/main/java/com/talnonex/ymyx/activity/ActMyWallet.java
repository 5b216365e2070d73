/*
 * Lets the user withdraw part of a balance that is held in cents and passed in the "money" extra.
 * initViews reads the phone and money extras, binds the views, shows a hint dialog, and attaches
 * the button, seek bar, text watcher and input filter. initDate then sets the seek bar range and
 * shows the maximum in yuan. On confirm, the typed yuan amount is converted to cents and checked
 * against the balance. It is then appended to a signed withdraw URL and handed to a background
 * thread when the network is open.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.ClearEditText;
import com.talnonex.ymyx.view.GetMoneyHintDialog;

/**
 * 我的钱包
 */
public class ActMyWallet extends BaseActivity implements View.OnClickListener {

	boolean enabled = true;
	/**
	 * Available balance in cents from the "money" extra, default 0; the UI shows it divided by
	 * 100, so 12345 appears as 123.45.
	 */
	int maxMoney;
	private TextView tvHowMuch;
	private int screenWidth;
	private String phone;
	private TextView tvMaxMoney;
	ClearEditText etCashAmount;
	private Button btnConfirm;
	SeekBar sbDrag;
	String remark;
	@Override
	public void initDate() {
		super.initDate();
		// The seek bar runs from 0 to maxMoney, so its scale is in cents.
		sbDrag.setMax(maxMoney);
		tvHowMuch.setText(String.valueOf(maxMoney / 100d));
		tvMaxMoney.setText(String.valueOf((maxMoney / 100d)));
		// Below 100 cents the amount field cannot take focus, so nothing can be typed; for
		// example, maxMoney 80 shows 0.8 and the toast.
		if (maxMoney / 100d < 1) {
			etCashAmount.setFocusable(false);
			etCashAmount.setFocusableInTouchMode(false);
			ToastUtils.show(this, "赶紧去赚更多的钱吧");
			
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("提现");
		View view = View.inflate(this, R.layout.page_cash_money, null);
		screenWidth = CommonUtils.getScreenW(this);
		phone = getIntent().getStringExtra("phone");
		maxMoney = getIntent().getIntExtra("money", 0);
		findViews(view);
		showHintDialog();
		setListeners();
		flContent.addView(view);
	}

	private void findViews(View view) {
		tvHowMuch = (TextView) view.findViewById(R.id.tv_how_much);
		tvMaxMoney = (TextView) view.findViewById(R.id.tv_max_money);
		etCashAmount = (ClearEditText) view.findViewById(R.id.et_cash_amount);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		sbDrag = (SeekBar) view.findViewById(R.id.sb_drag);
	}

	private void showHintDialog() {
		GetMoneyHintDialog dialog = new GetMoneyHintDialog(this);
		dialog.setPhone(phone);
		dialog.setWidth(screenWidth);
		dialog.show();
	}

	private void setListeners() {
		btnConfirm.setOnClickListener(this);
		sbDrag.setOnSeekBarChangeListener(new WalletSeekBarListener(this));
		etCashAmount.addTextChangedListener(new WalletAmountWatcher(this)); 
		etCashAmount.setFilters(new InputFilter[] { amountFilter });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			submitWithdraw();
			break;
		}
	}

	private void submitWithdraw() {
		String input = etCashAmount.getText().toString().trim();
		// 金额以分为单位
		int amount;
		try {
			// Converts yuan text to cents with rounding: "12.34" gives 1234. Empty or unparsable
			// input gives 0, and so does anything under half a cent, such as "0.004".
			amount = TextUtils.isEmpty(input) ? 0 : (int) Math.round(Double.parseDouble(input) * 100);
		} catch (NumberFormatException e) {
			amount = 0;
		}

		// Zero counts as no amount entered, and amounts above the balance are refused with the
		// maximum shown in yuan; any other amount goes into the request.
		if (amount == 0) {
			ToastUtils.show(this, "请输入您要提现的金额");
		} else {
			if (amount > maxMoney) {
				ToastUtils.show(this, "您最高可提现金额为" + maxMoney / 100d + "元");
			} else {
				String url = RequestSigner.getInstance().buildRequestUrl(this,
						"technician/withDraw?");
				url += "amount=" + amount;
				LogUtils.e("==" + url);
				requestWithdraw(url);
			}
		}
	}

	private final int msgSuccess = 0x111;
	private final int msgFail = 0x112;

	private void requestWithdraw(String url) {
		// Without an open network nothing is sent and no message is shown.
		if (CheckNetWork.isOpenNetwork(this)) {
			Runnable cashMoneyRunnable =new WalletHttpRunnable(this, url); 
			MyThreadUtils.createThread(cashMoneyRunnable);
		}
	}

	/**
	 * Field initialisers run at construction, before initViews, so the filter and handler already
	 * exist when setListeners attaches the filter.
	 */
	InputFilter amountFilter = new WalletAmountInputFilter(this); 

	 
	Handler handler = new WalletHandler(this);
}
