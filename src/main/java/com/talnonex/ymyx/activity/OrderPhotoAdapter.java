/*
 * Fills a grid of order photos from a list of URL strings, inflating item_published_grida rows and
 * loading each URL into the row's image with Glide. Rows are reused by storing an
 * OrderPhotoViewHolder in the view's tag.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;

import java.util.ArrayList;

//订单图片的adapter
class OrderPhotoAdapter extends BaseAdapter {
	final ActOrderDetail detail;

	/**
	 * The raw list is taken as a list of strings without a check, so the caller must pass only
	 * strings, or getView fails when it reads an element.
	 */
	@SuppressWarnings("unchecked")
	public OrderPhotoAdapter(ActOrderDetail actOrderDetail,
			ArrayList urls) {
		detail = actOrderDetail;
		photoUrls = urls;
		notifyDataSetChanged();
	}

	private ArrayList<String> photoUrls;

	@Override
	public int getCount() {
		return photoUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderPhotoViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(detail,
					R.layout.item_published_grida, null);
			holder = new OrderPhotoViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (OrderPhotoViewHolder) convertView.getTag();
		}
		// Glide gets the application context, so image loads are not tied to the activity's
		// lifecycle.
		Glide.with(detail.getApplicationContext())
				.load(photoUrls.get(position)).into(holder.imageView);
		return convertView;
	}

}
