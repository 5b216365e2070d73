/*
 * Scrolls the follower list to the first row of the touched side-bar letter; the adapter maps that
 * char to a position, and -1 leaves the list unmoved.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.view.SideBar.OnTouchingLetterChangedListener;

class FansSideBarListener implements OnTouchingLetterChangedListener {
	MyFansAct fansActivity;
	
	FansSideBarListener(MyFansAct activity) {
		fansActivity = activity;
	}
	@Override
	public void onTouchingLetterChanged(String s) {

		int position = fansActivity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			fansActivity.listView.setSelection(position);
		}
	}
}
