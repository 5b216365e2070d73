/*
 * Fetches the given URL with HttpUtils.httpClient, stores the body in wallet.remark, and posts
 * 0x111 to the wallet handler for a non-null body or 0x112 for null.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;

class WalletHttpRunnable implements Runnable {
	final ActMyWallet wallet;

	private final String url;

	WalletHttpRunnable(ActMyWallet actMyWallet, String httpUrl) {
		wallet = actMyWallet;
		url = httpUrl;
	}

	@Override
	public void run() {
		wallet.remark = HttpUtils.httpClient(url);
		if (wallet.remark != null) {
			Message.obtain(wallet.handler, 0x111).sendToTarget();
		} else {
			Message.obtain(wallet.handler, 0x112).sendToTarget();
		}
	}
}
