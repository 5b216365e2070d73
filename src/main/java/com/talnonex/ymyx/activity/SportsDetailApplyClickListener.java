/*
 * Signs the user up for the shown activity by appending the activity and applier ids to the signed
 * base URL, so activity id 5 and user 9 give "...activity.id=5&applier.id=9", then fetches that
 * URL asynchronously.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;

//报名监听
class SportsDetailApplyClickListener implements View.OnClickListener {
	
	final SportsDetail detail;
	
	SportsDetailApplyClickListener(SportsDetail detail) {
		this.detail=detail;
	}

	@Override
	public void onClick(View arg0) {
		String submitUrl = RequestSigner.getInstance().buildRequestUrl(detail, "application/apply?");
		String applyUrl = submitUrl+"activity.id="+detail.activityDetail.id+"&applier.id="+detail.userId;
		LogUtils.i("报名的url="+applyUrl);
		
		//网络请求
		detail.fetchAsync(applyUrl);
	}

}
