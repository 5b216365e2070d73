/*
 * Rebuilds the category views from the list returned by the service dialog.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.widget.SelectServiceDialog.CallBackData;

import java.util.ArrayList;

/********************************
 * 修改服务项目的回调,  ActUpdateDocInfo
 * 
 *
 */
class ServiceSelectCallback implements CallBackData {
	final ActUpdateDocInfo activity;
	ServiceSelectCallback(ActUpdateDocInfo activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(ArrayList<ServiceCategory> data) {
		// Old views are cleared first so the new selection does not stack on the previous one. An
		// empty list leaves the container hidden.
		activity.categoryContainer.removeAllViews();
		if (data.size() > 0) {
			activity.categoryContainer.setVisibility(View.VISIBLE);
			activity.addCategoryViews(data);
		} else {
			activity.categoryContainer.setVisibility(View.GONE);
		}
	}
}
