/*
 * A tap on submit only opens the service-category dialog through showCategoryDialog; nothing is
 * sent from here.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class AuthTeachnicianSubmitClickListener implements View.OnClickListener {
	
	final ActAuthTeachnician teachnician;
	
	AuthTeachnicianSubmitClickListener(ActAuthTeachnician teachnician) {
		this.teachnician=teachnician;
	}

	@Override
	public void onClick(View v) {
		teachnician.showCategoryDialog();
		
	}

}
