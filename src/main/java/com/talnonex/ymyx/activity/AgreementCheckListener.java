/*
 * Copies the checked state of the agreement button into RegisterActivity.agreed on every change,
 * so the activity always reads the latest choice.
 */
package com.talnonex.ymyx.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        activity.agreed = b;
    }
}
