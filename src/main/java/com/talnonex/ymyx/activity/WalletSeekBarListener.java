/*
 * Writes seek bar moves into the cash amount field as yuan and clears the field at zero. Moves
 * made by WalletAmountWatcher, which hold enabled true, are skipped.
 */
package com.talnonex.ymyx.activity;

import android.widget.SeekBar;

class WalletSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ActMyWallet wallet;

	WalletSeekBarListener(ActMyWallet actMyWallet) {
		wallet = actMyWallet;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar.getProgress() == 0) {
			wallet.etCashAmount.setText("");
		} else {
			if (!wallet.enabled) {
				// Progress 1250 fen becomes the text "12.5".
				wallet.etCashAmount.setText(seekBar.getProgress() / 100.0 + "");
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		wallet.enabled = false;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		wallet.enabled = false;
	}
}
