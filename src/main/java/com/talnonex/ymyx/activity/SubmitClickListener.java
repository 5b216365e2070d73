/*
 * Opens the service selection dialog when the view is clicked.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

/*******************************
 * 点击事件,  ActUpdateDocInfo
 * 
 *
 */
class SubmitClickListener implements View.OnClickListener {
	final ActUpdateDocInfo activity;
	SubmitClickListener(ActUpdateDocInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showServiceDialog();
	}
}
