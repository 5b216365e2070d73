/*
 * Opens the area dialog for the tapped area tag; the view is cast to TextView, so this listener
 * must be set only on TextViews.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.TextView;

//点击添加经营范围--服务地址
class TeachnicianAreaClickListener implements android.view.View.OnClickListener {
	
	final ActAuthTeachnician teachnician;
	
	TeachnicianAreaClickListener(ActAuthTeachnician teachnician) {
		this.teachnician=teachnician;
	}

	@Override
	public void onClick(View v) {
		//地址弹出框
		teachnician.showAreaDialog((TextView) v, 2);
	}

}
