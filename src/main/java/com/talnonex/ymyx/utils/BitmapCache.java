/*
 * Loads album thumbnails off the main thread and hands them to a callback on the main thread,
 * keeping decoded bitmaps in a soft-reference map keyed by the path that was decoded. A cache hit
 * answers at once on the caller's thread. A miss clears the view, decodes in a new thread and
 * posts the result back.
 */
package com.talnonex.ymyx.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册图片的内存缓存: 子线程解码, 主线程回调
 */
public class BitmapCache {
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Soft references let the system reclaim bitmaps under memory pressure; a cleared reference
	 * counts as a miss.
	 */
	private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 显示缩略图(没有时用原图), 回调的 params[0] 为 sourcePath
	 */
	public void displayBmp(final ImageView imageView, String thumbPath,
			final String sourcePath, final ImageCallback callback) {
		final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// The map is locked because worker threads write to it while callers read it.
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(path);
			if (ref != null && ref.get() != null) {
				callback.imageLoad(imageView, ref.get(), sourcePath);
				return;
			}
		}
		// Clearing the view first keeps a reused view from showing its previous image while
		// loading.
		imageView.setImageBitmap(null);
		MyThreadUtils.createThread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = Utils.convertToBitmap(path, 256, 256);
				// A failed decode is not cached, and the callback still runs with a null bitmap.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(path, new SoftReference<Bitmap>(bitmap));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(imageView, bitmap, sourcePath);
					}
				});
			}
		});
	}

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
