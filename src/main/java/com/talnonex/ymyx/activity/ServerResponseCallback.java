/*
 * Handles the version-check reply. A non-null body is parsed by the activity and the static
 * versionChecked flag is set. A null body shows a timeout toast and leaves the flag unset.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.ToastUtils;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 获取服务器返回
 */
class ServerResponseCallback extends HttpCallBack {

	/* 外部类MainActivity的引用 */
	final MainActivity activity;

	ServerResponseCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		if (result != null) {
			activity.parseVersionInfo(result);
			/* 版本更新检查标志位赋值 */
			MainActivity.versionChecked = true;
		} else {
			ToastUtils.show(activity.getApplicationContext(), "网络请求超时！");
		}
	}
}
