/*
 * Filters the focus list as the search text changes; of the three callbacks, only onTextChanged
 * acts.
 */
package com.talnonex.ymyx.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnonex.ymyx.utils.ToastUtils;

 class FocusSearchWatcher implements TextWatcher {
	MyFocusAct focusActivity;
	
	FocusSearchWatcher(MyFocusAct activity) {
		focusActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While focusUsers is null, each keystroke shows a toast instead of filtering; otherwise
		// the whole current text goes to filterList.
		if(focusActivity.focusUsers==null){
			ToastUtils.show(focusActivity.getApplicationContext(),"您还没有关注的人，赶快去关注吧！ ");
		}else{
			focusActivity.filterList(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
