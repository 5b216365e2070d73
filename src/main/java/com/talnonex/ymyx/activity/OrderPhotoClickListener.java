/*
 * Opens PhotoActivity for a tapped order photo, passing the full URL list as "medias", the tapped
 * position as "ID" and "isShow" set to true.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

//订单图片的
class OrderPhotoClickListener implements AdapterView.OnItemClickListener {
	final ActOrderDetail detail;

	private final ArrayList photoUrls;

	OrderPhotoClickListener(ActOrderDetail actOrderDetail, ArrayList urls) {
		detail = actOrderDetail;
		photoUrls = urls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 显示大图
		Intent intent = new Intent(detail,
				PhotoActivity.class);
		intent.putExtra("isShow", true);
		// The position indexes into photoUrls, so it matches the adapter's row only when both use
		// the same list.
		intent.putExtra("ID", position);
		intent.putStringArrayListExtra("medias",
				photoUrls);
		detail.startActivity(intent);
	}
}
