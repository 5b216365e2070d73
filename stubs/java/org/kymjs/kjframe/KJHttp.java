// Stand-in for the KJFrame library's KJHttp (org.kymjs.kjframe): GET and download over okhttp3,
// callbacks on the main looper, GET replies kept in memory for 5 minutes per URL.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.kymjs.kjframe.http.HttpCallBack;

public class KJHttp {
	private static final long CACHE_MILLIS = 5 * 60 * 1000;
	private static final OkHttpClient CLIENT = new OkHttpClient();
	/** url -> {time of the reply, body} */
	private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void get(final String url, final HttpCallBack callBack) {
		Object[] cached;
		synchronized (CACHE) {
			cached = CACHE.get(url);
		}
		if (cached != null && System.currentTimeMillis() - (Long) cached[0] < CACHE_MILLIS) {
			succeed(callBack, (String) cached[1]);
			return;
		}
		CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callBack, -1, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (!response.isSuccessful()) {
						fail(callBack, response.code(), response.message());
						return;
					}
					String body = response.body().string();
					synchronized (CACHE) {
						CACHE.put(url, new Object[] { System.currentTimeMillis(), body });
					}
					succeed(callBack, body);
				} finally {
					response.close();
				}
			}
		});
	}

	/** Writes the reply to savePath (creating its folder), reporting progress on the way. */
	public void download(final String savePath, String url, final HttpCallBack callBack) {
		CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callBack, -1, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						fail(callBack, response.code(), response.message());
						return;
					}
					final long total = response.body().contentLength();
					File file = new File(savePath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					InputStream in = response.body().byteStream();
					FileOutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							bytes.write(buf, 0, n);
							final long current = bytes.size();
							handler.post(() -> callBack.onLoading(total, current));
						}
					} finally {
						out.close();
					}
					final byte[] data = bytes.toByteArray();
					handler.post(() -> {
						callBack.onSuccess(data);
						callBack.onFinish();
					});
				} catch (IOException e) {
					fail(callBack, -1, String.valueOf(e.getMessage()));
				} finally {
					response.close();
				}
			}
		});
	}

	public void removeCache(String url) {
		synchronized (CACHE) {
			CACHE.remove(url);
		}
	}

	private void succeed(final HttpCallBack callBack, final String body) {
		handler.post(() -> {
			callBack.onSuccess(body);
			callBack.onFinish();
		});
	}

	private void fail(final HttpCallBack callBack, final int code, final String message) {
		handler.post(() -> {
			callBack.onFailure(code, message);
			callBack.onFinish();
		});
	}
}
