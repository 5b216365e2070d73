/*
 * Provides hashing, time and image helpers, plus blocking form posts whose replies are parsed with
 * the shared Gson from OkHttpUtils. Most request methods go through postForResult, which calls
 * HttpUtils and maps both network failure and unparsable JSON to null. Methods that take a Context
 * first ask RequestSigner to build the url from a path ending in "?". Every request method blocks,
 * so it belongs on a worker thread.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加密、时间、图片路径, 以及同步的表单提交请求(在子线程中调用, 网络失败返回null)
 */
public class Utils {
	private static final String BASE_URL = "http://server.example:8080/ymys-server/";

	/** MD5, 32位小写十六进制 */
	public static String encode(String str) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				str.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// & 0xff together with %02x makes each byte exactly two hex digits, keeping leading
			// zeros, so the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 当前时间的秒数 */
	public static long DateToSecond() {
		// Returns Unix time in whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	/** 由uri得到图片文件的路径 */
	public static String getPath(Context context, Uri uri) {
		// A file uri already holds the path; any other uri is looked up in the MediaStore DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// Returns null when the query gives no cursor or finds no row.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/** 按宽高缩放解码图片 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the sample size while the decoded image would still be at least w by h; for
		// example, 1000x800 with 256x256 stops at 2 and decodes about 500x400.
		while (opts.outWidth / (scale * 2) >= w
				&& opts.outHeight / (scale * 2) >= h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static ResultInfoObject postForResult(String url,
			HashMap<String, ?> params) {
		String json = HttpUtils.httpClientGet(url, params);
		try {
			// A null from HttpUtils means a network failure and is passed on as null.
			return json == null ? null : OkHttpUtils.gson.fromJson(json,
					ResultInfoObject.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 注册 */
	public static ResultInfoObject registerInfo(HashMap<String, String> params) {
		return postForResult(BASE_URL + "user/register", params);
	}

	/** 重置密码 */
	public static ResultInfoObject forgetPasswd(HashMap<String, String> params) {
		return postForResult(BASE_URL + "user/resetPasswd", params);
	}

	/** 修改密码 */
	public static ResultInfoObject changePasswd(Context context,
			HashMap<String, String> params) {
		// RequestSigner builds the url from the context and this path.
		return postForResult(RequestSigner.getInstance().buildRequestUrl(
				context, "user/changePasswd?"), params);
	}

	/** 提交订单 */
	public static ResultInfoObject postOrder(String url,
			HashMap<String, String> params) {
		return postForResult(url, params);
	}

	/** 修改用户的一项信息 */
	public static ResultInfoObject updata(Context context, String account,
			String field, String value) {
		// Sends a field name and a value, so one endpoint can update any single user field.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("field", field);
		params.put("value", value);
		return postForResult(RequestSigner.getInstance().buildRequestUrl(
				context, "user/updateField?"), params);
	}

	/** 修改所在地区 */
	public static ResultInfoObject updataArea(Context context,
			HashMap<String, String> params) {
		return postForResult(RequestSigner.getInstance().buildRequestUrl(
				context, "user/updateArea?"), params);
	}

	/** 关注/评价/回复等返回结果信息的请求 */
	public static ResultInfoObject addOrUnFocus(String url,
			HashMap<String, String> params) {
		return postForResult(url, params);
	}

	/** 评论或回复, 返回最新的评论列表 */
	public static ArrayList<CommentsInfo> commOrResponse(String url,
			HashMap<String, String> params) {
		String json = HttpUtils.httpClientGet(url, params);
		try {
			// TypeToken.getParameterized builds the ArrayList<CommentsInfo> type so that Gson
			// creates CommentsInfo elements rather than maps.
			return json == null ? null : OkHttpUtils.gson
					.<ArrayList<CommentsInfo>> fromJson(json, TypeToken
							.getParameterized(ArrayList.class,
									CommentsInfo.class).getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 技师认证 */
	public static ResultInfoObject postAuthTeachnician(String url,
			HashMap<String, String> params) {
		return postForResult(url, params);
	}

	/** 医生认证 */
	public static ResultInfoObject postAuthDoc(Context context,
			HashMap<String, Object> params) {
		return postForResult(RequestSigner.getInstance().buildRequestUrl(
				context, "doctor/submit?"), params);
	}
}
