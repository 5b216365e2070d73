package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.widget.SelectAreaDialog.DeleteArea;

/********************************
 * 修改地区的回调, ActUpdateDocInfo
 * 
 *
 */
class AreaDeleteCallback implements DeleteArea {
	private final TextView view;
	final ActUpdateDocInfo activity;
	AreaDeleteCallback(ActUpdateDocInfo activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void delCallBack() {
		// Acts only on a given row, whose slot index comes from its tag. The slot is sent as
		// "999999", which deletes it, with an empty area name.
		if (view != null) {
			activity.pendingIndex = (Integer) view.getTag();
			String key = "999999";
			String url = RequestSigner.getInstance().buildRequestUrl(
					activity, "user/update?");
			url += "id=" + activity.userInfo.id;
			url += "&zipcode" + (activity.pendingIndex + 1) + "=" + key;
			activity.sendUpdateRequest(url, view, "", activity.pendingIndex,
					key);
		}
	}
}
