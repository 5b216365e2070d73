/*
 * Handles messages for ActMyWallet: 273 parses the JSON held in wallet.remark as a
 * ResultInfoObject, and 274 reports a timeout. On success it shows the server message, broadcasts
 * "updataInfo" with isUpdate true, and closes the wallet screen. On error the code chooses a
 * poor-network toast, a return to login for 30100 or 30101, or the server message.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.ToastUtils;

class WalletHandler extends Handler {
	final ActMyWallet wallet;

	WalletHandler(ActMyWallet act) {
		wallet = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 273:
			// wallet.remark must hold the response body before 273 is posted.
			ResultInfoObject resultInfo = new Gson().fromJson(wallet.remark,
					ResultInfoObject.class);
			// A status other than "success" or "error" matches no branch and shows nothing.
			if (resultInfo.status.equals("success")) {

				ToastUtils.show(wallet, resultInfo.message);

				Intent intent = new Intent("updataInfo");
				intent.putExtra("isUpdate", true);
				wallet.sendBroadcast(intent);
				wallet.finish();
			} else if (resultInfo.status.equals("error")) {

				if (resultInfo.code == 50100) {
					ToastUtils.show(wallet, "当前网络状态较差...");
				} else if ((resultInfo.code == 30100)
						|| (resultInfo.code == 30101)) {

					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						wallet.startActivity(new Intent(wallet, LoginActivity.class));
					}
					ToastUtils.show(wallet, "请重新登陆...");

				} else
					ToastUtils.show(wallet, resultInfo.message);
			}

			break;
		case 274:
			ToastUtils.show(wallet, "网络请求超时");
			break;
		default:
			break;
		}

	}
}
