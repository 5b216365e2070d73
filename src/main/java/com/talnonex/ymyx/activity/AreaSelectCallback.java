/*
 * Receives the area picked in the area dialog and sends it to "user/update?" as one numbered
 * zipcode slot. With no row view, the slot is the first empty entry in rowTexts. With a row view,
 * the slot comes from that row's tag. The URL, slot, area name and code then go to
 * sendUpdateRequest.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.widget.SelectAreaDialog.ReturnAreaObject;

class AreaSelectCallback implements ReturnAreaObject {
	private final TextView view;
	final ActUpdateDocInfo activity;
	AreaSelectCallback(ActUpdateDocInfo activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void callBackData(String strArea, String strCode) {
		if (view == null) {
			// If no entry in rowTexts is empty, pendingIndex keeps whatever value it had before.
			// For example, rowTexts {"A", "", ""} picks index 1.
			for (int i = 0; i < activity.rowTexts.length; i++) {
				if (activity.rowTexts[i].equals("")) {
					activity.pendingIndex = i;
					break;
				}
			}
			String baseUrl = RequestSigner.getInstance().buildRequestUrl(
					activity, "user/update?");
			// The slot number is the index plus one, so index 1 is sent as "zipcode2=<code>".
			String url = baseUrl + "id=" + activity.userInfo.id + "&zipcode"
					+ (activity.pendingIndex + 1) + "=" + strCode;
			activity.sendUpdateRequest(url, view, strArea,
					activity.pendingIndex, strCode);
		} else {
			activity.pendingIndex = (Integer) view.getTag();
			// 发送请求到服务器
			String baseUrl = RequestSigner.getInstance().buildRequestUrl(
					activity, "user/update?");
			String url = baseUrl + "id=" + activity.userInfo.id + "&zipcode"
					+ (activity.pendingIndex + 1) + "=" + strCode;
			activity.sendUpdateRequest(url, view, strArea,
					activity.pendingIndex, strCode);
		}
	}
}
