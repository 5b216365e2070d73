/*
 * Holds the shared Gson and OkHttp client used for asynchronous GETs, and reads server replies
 * either as error objects or as lists.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.ErrorInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 异步请求, 结果在子线程中回调
 */
public class OkHttpUtils {
	public static Gson gson = new Gson();
	private static OkHttpClient client = new OkHttpClient();

	/** 异步GET, 失败时 result 为 "" */
	public static void getCallBack(Context context, String url,
			final ResultListener listener) {
		Request request = new Request.Builder().url(url).build();
		// enqueue returns at once; both callbacks run on an OkHttp worker thread, so listeners
		// must switch to the main thread before touching views.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.e("请求失败: " + e);
				listener.callBack(false, "");
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				String body = response.body().string();
				// Non-2xx replies still pass their body, with success set to false.
				listener.callBack(response.isSuccessful(), body);
			}
		});
	}

	/** 服务器返回的错误信息: status 为 "error", 正文中别处的 "error" 字样不算 */
	public static boolean isErrorReply(String json) {
		// The cheap contains check skips JSON parsing for replies that cannot be errors.
		return json.contains("error") && "error".equals(gson.fromJson(json, ErrorInfo.class).status);
	}

	public static <T> List<T> gsonToList(String json, Type type) {
		// type must describe the full list type, such as one built with TypeToken.
		return gson.fromJson(json, type);
	}

	public interface ResultListener {
		void callBack(boolean success, String result);
	}
}
