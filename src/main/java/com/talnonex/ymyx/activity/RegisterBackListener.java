/*
 * Back-button handler for the registration screen; a click finishes RegisterActivity.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
