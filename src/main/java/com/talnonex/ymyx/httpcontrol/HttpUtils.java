/*
 * Runs blocking OkHttp calls on one shared client and returns the response body as text. A call is
 * a GET when no body is given and a form POST otherwise. Both form methods funnel into execute, so
 * every call returns null on any exception. Callers must run these off the main thread, since
 * Android rejects network work there.
 */
package com.talnonex.ymyx.httpcontrol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 同步网络请求(在子线程中调用), 返回响应内容, 失败返回null
 */
public class HttpUtils {
	private static OkHttpClient client = new OkHttpClient();

	/** body 为 null 时是 GET 请求 */
	private static String execute(String url, RequestBody body) {
		try {
			Request.Builder builder = new Request.Builder().url(url);
			if (body != null) {
				builder.post(body);
			}
			// Any HTTP status, error codes included, comes back as text; only exceptions such as
			// network errors give null.
			return client.newCall(builder.build()).execute().body().string();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GET 请求 */
	public static String httpClient(String url) {
		return execute(url, null);
	}

	/** POST 表单 */
	public static String httpClientGet(String url, HashMap<String, ?> params) {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// String.valueOf turns each value into text, so a null value is sent as the string
			// "null".
			form.add(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return execute(url, form.build());
	}

	/** POST 表单, 每个id集合以逗号连接, 如 idlist=3,5,9 */
	public static String httpClientFocus(String url,
			HashMap<String, ArrayList<Integer>> params) {
		HashMap<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, ArrayList<Integer>> entry : params.entrySet()) {
			// Lists are turned into plain strings here so they can reuse the ordinary form path;
			// an empty list gives an empty value.
			form.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
		}
		return httpClientGet(url, form);
	}
}
