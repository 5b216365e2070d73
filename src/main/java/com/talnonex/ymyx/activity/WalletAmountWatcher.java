/*
 * Copies the typed cash amount, in yuan, onto the wallet seek bar, in fen, and caps it at
 * maxMoney. wallet.enabled is held true while the bar moves, so WalletSeekBarListener does not
 * write the value back into the text field.
 */
package com.talnonex.ymyx.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnonex.ymyx.utils.ToastUtils;

class WalletAmountWatcher implements TextWatcher {
	final ActMyWallet wallet;

	WalletAmountWatcher(ActMyWallet actMyWallet) {
		wallet = actMyWallet;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		wallet.enabled = true;
		if (s.toString().length() > 0) {
			double progress;
			try {
				progress = Double.parseDouble(s.toString() + "");
			} catch (NumberFormatException e) {
				wallet.enabled = false;
				return;
			}
			if (wallet.enabled) {
				// 输入的是元，maxMoney 和进度条的单位是分
				if (progress * 100 > wallet.maxMoney) {
					ToastUtils.show(wallet, "最高提取金额为" + wallet.maxMoney / 100.0
							+ "元");
					wallet.sbDrag.setProgress(wallet.maxMoney);
				} else {
					wallet.sbDrag.setProgress((int) (progress * 100));
				}
			}
		} else {
			wallet.sbDrag.setProgress(0);
			wallet.etCashAmount.setHint("请输入提取金额");
		}
		wallet.enabled = false;
	}
}
