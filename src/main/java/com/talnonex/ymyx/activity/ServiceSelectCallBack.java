/*
 * Applies the categories picked in the service dialog: the category layout is cleared each time. A
 * non-empty pick is stored in selectedCategories and drawn with the hint hidden, and an empty pick
 * hides the layout and shows the hint.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.widget.SelectServiceDialog;

import java.util.ArrayList;

// 服务项目的回调信息
class ServiceSelectCallBack implements SelectServiceDialog.CallBackData {
	
	final ActAuthTeachnician teachnician;
	
	ServiceSelectCallBack(ActAuthTeachnician teachnician) {
		this.teachnician=teachnician;
	}

	@Override
	public void callBack(ArrayList<ServiceCategory> seCatList) {
		teachnician.categoryLayout.removeAllViews();
		if(seCatList.size()>0) {
			teachnician.selectedCategories=seCatList;
			teachnician.addCategoryViews(seCatList);
			teachnician.hintText.setVisibility(View.GONE);
			teachnician.categoryLayout.setVisibility(View.VISIBLE);
		} else {
			// selectedCategories keeps its earlier value in this case.
			teachnician.categoryLayout.setVisibility(View.GONE);	
			teachnician.hintText.setVisibility(View.VISIBLE);
		}
	}

}
