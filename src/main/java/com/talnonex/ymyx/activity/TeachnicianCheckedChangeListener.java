/*
 * Stores the index of the checked child as genderIndex, so it is 1 when the second button is
 * checked; every child is cast to RadioButton, and with none checked the value stays as it was.
 */
package com.talnonex.ymyx.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class TeachnicianCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final ActAuthTeachnician teachnician;
	
	TeachnicianCheckedChangeListener(ActAuthTeachnician teachnician) {
		this.teachnician=teachnician;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int num = group.getChildCount();
		for (int i = 0; i < num; i++) {
			RadioButton radioButton = (RadioButton) group.getChildAt(i);
			if (radioButton.isChecked()) {
				teachnician.genderIndex = i;
			}
		}
	}

}
