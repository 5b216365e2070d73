/*
 * Opens the area dialog from a clicked row. The click's view must be a TextView, because it is
 * cast directly, and the dialog type is always 2.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.TextView;

/******************************
 * 修改地区的点击事件 , ActUpdateDocInfo
 * 
 *
 */
class AreaClickListener implements View.OnClickListener {
	final ActUpdateDocInfo activity;
	AreaClickListener(ActUpdateDocInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		int type = 2;
		activity.showAreaDialog(view, type);
	}
}
