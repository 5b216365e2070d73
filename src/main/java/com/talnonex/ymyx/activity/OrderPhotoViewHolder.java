/*
 * Holds the image view of one reused photo row, together with the adapter that created it.
 */
package com.talnonex.ymyx.activity;

import android.widget.ImageView;

public class OrderPhotoViewHolder {

	public ImageView imageView;

	final OrderPhotoAdapter adapter;

	public OrderPhotoViewHolder(OrderPhotoAdapter orderPhotoAdapter) {
		adapter = orderPhotoAdapter;
	}

}
