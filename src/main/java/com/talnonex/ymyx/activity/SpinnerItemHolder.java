/*
 * Caches the text view of one reused spinner row for FinishOrderSpinnerAdapter.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

class SpinnerItemHolder {
	final FinishOrderSpinnerAdapter adapter;
	TextView textView;

	SpinnerItemHolder(FinishOrderSpinnerAdapter adp) {
		this.adapter = adp;
	}
}
