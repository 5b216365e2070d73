/*
 * Holds one service row's image, sized to the adapter's imageWidth with a 3:2 ratio.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnonex.ymyx.R;

class ServiceViewHolder {
	final ServiceListAdapter adapter;
	ImageView image;

	public ServiceViewHolder(ServiceListAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		image = (ImageView) view.findViewById(R.id.item_service_img);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.imageWidth,
				adapter.imageWidth * 2 / 3);
		image.setLayoutParams(params);
	}

}
