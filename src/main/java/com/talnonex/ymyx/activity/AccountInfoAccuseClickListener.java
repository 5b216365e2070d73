/*
 * Opens the report screen for the user shown on the account-info screen, passing that user's id
 * under the extra key "accuseId" so ActAccuseUser knows whom to report.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

//举报按钮
class AccountInfoAccuseClickListener implements View.OnClickListener {
	
	final ActAccountInfo accountInfo;
	
	AccountInfoAccuseClickListener(ActAccountInfo accountInfo) {
		this.accountInfo=accountInfo;
	}

	@Override
	public void onClick(View v) {
		//去举报页面
		Intent intent = new Intent(accountInfo,ActAccuseUser.class);
		intent.putExtra("accuseId", accountInfo.userId);
		accountInfo.startActivity(intent);
	}

}
