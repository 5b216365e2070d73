/*
 * Reloads the group list from the activity's listUrl on each click, passing false as the refresh
 * argument of loadGroupList.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

 class GroupRefreshClickListener implements View.OnClickListener {
	MyGroupAct groupActivity;
	GroupRefreshClickListener(MyGroupAct activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(View v) {
		groupActivity.loadGroupList(groupActivity.listUrl, false);
	}

}
