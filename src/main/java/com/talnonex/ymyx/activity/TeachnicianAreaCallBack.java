/*
 * Receives an area picked in the area dialog: with a TextView it edits that existing tag,
 * otherwise it adds a new one, and in both cases it keeps serviceAreaCodes in step with the tags.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.SelectAreaDialog;

/**
 * 添加经营范围的回调
 */
class TeachnicianAreaCallBack implements SelectAreaDialog.ReturnAreaObject {
	
	private final TextView areaView;
	final ActAuthTeachnician teachnician;
	
	TeachnicianAreaCallBack(ActAuthTeachnician teachnician,TextView areaView) {
		this.teachnician=teachnician;
		this.areaView=areaView;
	}

	@Override
	public void callBackData(String displayAddress, String zipcode) {
		if(areaView!=null) {
			//地址更改
			String oldZipcode = (String) areaView.getTag();
			for(int i=0;i<teachnician.serviceAreaCodes.size();i++) {
				if(teachnician.serviceAreaCodes.get(i).equals(oldZipcode)) {
					teachnician.serviceAreaCodes.remove(i);
					teachnician.serviceAreaCodes.add(i, zipcode);
				}
				LogUtils.d("zipcode"+i+"=="+teachnician.serviceAreaCodes.get(i));
			}
			areaView.setText(displayAddress);
		} else {
			//经营范围地址  服务地址
			teachnician.addAreaTag(displayAddress,zipcode);
			//获取地址码
			teachnician.serviceAreaCodes.add(zipcode);
			LogUtils.d("zipcode=="+zipcode);
		}
	}
	
}
