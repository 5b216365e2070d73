/*
 * Opens the photo viewer for a row's review pictures. The tapped grid cell's index goes as ID and
 * the row's picture list as medias, so cell index and list index must match; this holds because
 * getView gives the grid adapter the same list.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.activity.PhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements AdapterView.OnItemClickListener {

	final OrderListAdapter adapter;
	private final ArrayList medias;

	PhotoClickListener(OrderListAdapter adapter, ArrayList medias) {
		this.adapter = adapter;
		this.medias = medias;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(adapter.pager.mContext, PhotoActivity.class);
		intent.putExtra("isShow", true);
		intent.putExtra("ID", position);
		intent.putStringArrayListExtra("medias", medias);
		adapter.pager.mContext.startActivity(intent);
	}
}
