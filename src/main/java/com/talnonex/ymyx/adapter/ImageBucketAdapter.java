/*
 * Album list adapter: each row shows a bucket's name, its image count and its first image as a
 * cover, drawn through a BitmapCache owned by this adapter. Rows are reused through a tag holder.
 * The selection mark is always hidden, and buckets with no images get a cleared cover plus a
 * logged error. A null list gives a count of zero.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ImageBucket;
import com.talnonex.ymyx.utils.BitmapCache;

import java.util.List;

/**
 * 相册列表适配器
 */
public class ImageBucketAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();

	List<ImageBucket> dataList;

	BitmapCache cache;

	Activity act;
	
	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		dataList = list;
		// Each adapter has its own cache, used for every cover it shows.
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (dataList != null) {
			count = dataList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBucketViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageBucketViewHolder(this);
			convertView = View.inflate(act, R.layout.item_image_bucket, null);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ImageBucketViewHolder) convertView.getTag();
		}
		ImageBucket bucket = dataList.get(position);
		holder.countView.setText(bucket.count + "");
		holder.nameView.setText(bucket.bucketName);
		// Hidden on every bind, so a recycled row never shows a selection mark.
		holder.checkView.setVisibility(View.GONE);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumbnailPath = bucket.imageList.get(0).thumbnailPath;
			String imagePath = bucket.imageList.get(0).imagePath;
			// The tag records the full image path this row wants; a recycled row gets a new tag
			// when it is bound again.
			holder.coverView.setTag(imagePath);
			// The thumbnail path, the full image path and the shared callback are all passed so
			// the cache can draw the cover.
			cache.displayBmp(holder.coverView, thumbnailPath, imagePath, callback);
		} else {
			// Clears the image so a recycled row does not keep the cover of another bucket.
			holder.coverView.setImageBitmap(null);
			Log.e(TAG, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}

	/**
	 * Field initializers run at construction, so one callback instance is shared by every row.
	 */
	BitmapCache.ImageCallback callback = new ImageBucketCallback(this);

}
