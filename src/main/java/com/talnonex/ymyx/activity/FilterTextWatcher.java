/*
 * Text watcher for MyFansAct's search box that filters the fan list on each edit. Only
 * onTextChanged does anything. While focusUsers is null it shows a toast; otherwise it passes the
 * whole current text to filterByKeyword.
 */
package com.talnonex.ymyx.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnonex.ymyx.utils.ToastUtils;

/**
 * 粉丝界面输入框的过滤监听
 */
class FilterTextWatcher implements TextWatcher {
	MyFansAct fansActivity;

	FilterTextWatcher(MyFansAct activity) {
		fansActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fansActivity.focusUsers == null) {
			ToastUtils.show(fansActivity.getApplicationContext(), "您还没有粉丝");
		} else {
			fansActivity.filterByKeyword(s.toString());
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
