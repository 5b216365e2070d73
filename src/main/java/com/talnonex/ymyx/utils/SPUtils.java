/*
 * Writes string preferences to the private config file, and turns server error JSON into a toast,
 * sending the user back to login for session errors.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;

/**
 * SharedPreferences 存取, 以及服务器错误码的统一处理
 */
public class SPUtils {

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	/**
	 * 错误码转换: 50100 网络较差; 30100/30101 重新登陆; 其他显示 message。可在子线程中调用
	 */
	public static void setErrorResult(final Context context, final Gson gson,
			final String json) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The method reposts itself to the main thread because it shows toasts and starts
			// activities.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					setErrorResult(context, gson, json);
				}
			});
			return;
		}
		ErrorInfo info;
		try {
			info = gson.fromJson(json, ErrorInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Unparsable JSON is dropped without any message.
			return;
		}
		if (info == null) {
			return;
		}
		if (info.code == 50100) {
			ToastUtils.show(context, "当前网络状态较差...");
		} else if (info.code == 30100 || info.code == 30101) {
			// The login screen is started only when exitAllUnlessOpen returns true; the toast
			// shows either way.
			if (MyApplication.getInstance().exitAllUnlessOpen(
					LoginActivity.foregroundActivity)) {
				Intent intent = new Intent(context, LoginActivity.class);
				// NEW_TASK is needed because context may not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			ToastUtils.show(context, "请重新登陆...");
		} else {
			ToastUtils.show(context, info.message);
		}
	}
}
