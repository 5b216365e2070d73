/*
 * Receives the reply to a report submission: the loading dialog closes when the request finishes,
 * a reply that is exactly an empty JSON array is ignored, and any other body goes to
 * ActAccuseUser.parseSubmitResult.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class AccuseHttpCallBack extends HttpCallBack {
	
	final ActAccuseUser accuse;
	
	AccuseHttpCallBack(ActAccuseUser accuse) {
		this.accuse=accuse;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.i("举报得到的结果="+t);
		if(t.equals("[]"))
			return;
		
		accuse.parseSubmitResult(t);
	}

}
