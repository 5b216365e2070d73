/*
 * Runs a blocking HTTP call for a signature from signUrl, reads its "sign" field and passes it to
 * ActAuthTeachnician.uploadLicensePhoto on whatever thread runs this task.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TechnicianSignTask implements Runnable {

	final ActAuthTeachnician teachnician;
	private final String signUrl;

	TechnicianSignTask(ActAuthTeachnician act, String url) {
		teachnician = act;
		signUrl = url;
	}

	@Override
	public void run() {
		String signJson = HttpUtils.httpClient(signUrl);
		try {
			// A body that is not JSON or lacks "sign" throws here, so it is only printed and no
			// upload starts.
			JSONObject obj = new JSONObject(signJson);
			String sign = obj.getString("sign");
			teachnician.uploadLicensePhoto(sign);
			LogUtils.e("sign==" + sign);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
