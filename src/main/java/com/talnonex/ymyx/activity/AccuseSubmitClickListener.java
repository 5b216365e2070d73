/*
 * Submits a report once a reason is chosen: RequestSigner supplies the signed base URL, the
 * reporter id, reported id and reason text are appended, and the result goes to
 * ActAccuseUser.requestData; with no choice only a toast appears.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.ToastUtils;

import java.util.HashMap;

class AccuseSubmitClickListener implements View.OnClickListener {
	
	final ActAccuseUser accuse;
	
	AccuseSubmitClickListener(ActAccuseUser accuse) {
		this.accuse=accuse;
	}

	@Override
	public void onClick(View v) {
		if(accuse.selectedIndex!=-1) {
			//实例化签名类
			String urlHead = RequestSigner.getInstance().buildRequestUrl(accuse,
														"accusation/accuse?");

			// For example, userId "7", accuseId 12 and the reason "spam" give the base URL plus
			// "complainant.id=7&defendant.id=12&content=spam".
			String url = urlHead +"complainant.id="+accuse.userId+"&defendant.id="+accuse.accuseId+
								"&content="+accuse.accuseReasons.get(accuse.selectedIndex);
			HashMap<String , String> map = new HashMap<String, String>();
			map.put("complainant.id", accuse.userId);
			map.put("defendant.id", String.valueOf(accuse.accuseId));
			map.put("content", accuse.accuseReasons.get(accuse.selectedIndex));
			accuse.requestData(url);
		}else {
			ToastUtils.show(accuse, "请选择举报的原因!");	
		}
	}

}
