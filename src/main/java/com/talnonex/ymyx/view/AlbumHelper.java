/*
 * Queries the system MediaStore for images and groups them into buckets by folder, in the order
 * the cursor first reaches each folder. init must supply a Context before the first query because
 * the resolver is taken from it.
 */
package com.talnonex.ymyx.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.talnonex.ymyx.bean.ImageBucket;
import com.talnonex.ymyx.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取系统图库(MediaStore)中的图片，按所在文件夹分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver resolver;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 每次都重新查询图库，refresh只为调用方保留。没有图库(cursor为null)时返回空集合
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		// Column indexes 0 to 3 used below follow the order of this projection.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] {
				Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Buckets are keyed by BUCKET_ID, so two folders with the same display name stay
				// separate.
				ImageBucket bucket = buckets.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(2);
					// ArrayList，图片列表要作为Serializable传给ImageGridActivity
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(cursor.getString(1), bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(3);
				// 缩略图用原图路径，由BitmapCache缩小显示
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				// count is kept in step with the size of imageList.
				bucket.count++;
			}
			cursor.close();
		}
		// Returns a copy of the map's values, so callers get a plain list in first-seen order.
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
