/*
 * Singleton, created on first getInstance, that builds signed server URLs. buildRequestUrl takes
 * the current time in seconds and the stored user id, and createSignature passes the path, that
 * time and the stored secretKey through Utils.encode; the same t is also sent as a parameter.
 */
package com.talnonex.ymyx.api;

import android.content.Context;

import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

import java.security.NoSuchAlgorithmException;

public class RequestSigner {

	private UserDao store;

	private static RequestSigner instance;
	public static String secretKey;
	public static String userId;

	private RequestSigner() {

	}

	public static RequestSigner getInstance() {
		if (instance == null) {
			instance = new RequestSigner();
		}

		return instance;
	}

	/** 
	 * 根据Url和当前时间签名  
	 */
	public String createSignature(Context context, long t, String urlname)
			throws NoSuchAlgorithmException {
		store = new UserDao(context);
		secretKey = (String) store.getLoginState().get("secretKey");
		LogUtils.d("当前请求的url名是=" + urlname + "当前请求的时间" + t);
		// Drops the last character: "bill/list?" becomes "bill/list", signed as
		// "bill/list/<t>/<secretKey>".
		urlname = urlname.substring(0, urlname.length() - 1);
		String url = urlname + "/" + t + "/" + secretKey;
		return Utils.encode(url);
	}

	/** 
	 * 完整的请求地址  
	 */
	public String buildRequestUrl(Context context, String urlname) {
		long t = Utils.DateToSecond();
		String url = null;
		try {
			store = new UserDao(context);
			userId = (String) store.getLoginState().get("id");
			// Ends with "&" so callers can append their own parameters.
			url = "http://server.example:8080/ymys-server/" + urlname + "privateSign="
					+ createSignature(context, t, urlname) + "&t=" + t + "&uid=" + userId
					+ "&";
			LogUtils.d(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}
}
