/*
 * Handles the version-check reply for AccountSetting: a successful body containing "error" goes to
 * SPUtils.setErrorResult, any other successful body becomes setting.versionInfo and message 5, and
 * a transport failure becomes message 2.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.VersionDomain;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;
import com.talnonex.ymyx.utils.SPUtils;

class AccountSettingVersionListener implements ResultListener {
	final AccountSetting setting;

	AccountSettingVersionListener(AccountSetting accountSetting) {
		setting = accountSetting;
	}

	@Override
	public void callBack(boolean isResultSuccess, String json) {
		Gson gson = new Gson();
		if (isResultSuccess) {
			if (json.contains("error")) {
				// 解析错误结果集
				SPUtils.setErrorResult(setting, gson, json);
			} else {
				// 解析版本信息
				setting.versionInfo = gson.fromJson(json, VersionDomain.class);
				// versionInfo is assigned before message 5 is sent, so the handler reads the
				// parsed value.
				Message.obtain(setting.handler, 5)
						.sendToTarget();
			}
		} else {
			// 网络故障
			Message.obtain(setting.handler, 2)
					.sendToTarget();
		}
	}
}
