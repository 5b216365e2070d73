/*
 * Removes a deleted area tag from areaLayout and shows the add button again once fewer than three
 * children remain. It also drops the first serviceAreaCodes entry equal to the tag's zip code;
 * with a null view it does nothing.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.TextView;

import com.talnonex.ymyx.widget.SelectAreaDialog;

/**
 * 删除经营范围的回调
 */
class TeachnicianAreaDeleteCallBack implements SelectAreaDialog.DeleteArea{
	
	private final TextView areaView;
	final ActAuthTeachnician teachnician;
	
	TeachnicianAreaDeleteCallBack(ActAuthTeachnician teachnician,TextView areaView) {
		this.teachnician=teachnician;
		this.areaView=areaView;
	}

	@Override
	public void delCallBack() {
		//删除了经营范围
		if(areaView!=null) {
			String oldZipcode = (String) areaView.getTag();
			teachnician.areaLayout.removeView(areaView);
			int count = teachnician.areaLayout.getChildCount();
			if(count<3)
				teachnician.addAreaView.setVisibility(View.VISIBLE);
			teachnician.serviceAreaCodes.remove(oldZipcode);
			teachnician.areaLayout.invalidate();
		}
	}

}
