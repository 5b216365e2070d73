/*
 * Scrolls the focus list to the first row of the touched side-bar letter; the adapter maps its
 * first char to a position, and -1 means no row, so nothing moves.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.view.SideBar.OnTouchingLetterChangedListener;

 class FocusSideBarListener implements OnTouchingLetterChangedListener {
	MyFocusAct focusActivity;
	FocusSideBarListener(MyFocusAct activity) {
		focusActivity = activity;
	}
		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = focusActivity.adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				focusActivity.listView.setSelection(position);
			}
		}
	}
