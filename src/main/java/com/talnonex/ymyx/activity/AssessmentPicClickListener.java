/*
 * Opens PhotoActivity on a tapped review picture, passing the row's whole picture list and the
 * tapped position as the starting index.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AssessmentPicClickListener implements AdapterView.OnItemClickListener {
	final FinishOrderAdapter adapter;
	private final ArrayList pictures;

	AssessmentPicClickListener(FinishOrderAdapter adapter, ArrayList list) {
		this.adapter = adapter;
		this.pictures = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.order, PhotoActivity.class);
		intent.putExtra("isShow", true);
		// The grid's adapter is built from this same list, so position lines up with the entries
		// in medias.
		intent.putExtra("ID", position);
		intent.putStringArrayListExtra("medias", pictures);
		adapter.order.startActivity(intent);
	}
}
