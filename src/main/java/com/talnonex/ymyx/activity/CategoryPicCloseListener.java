/*
 * Closes the picture-folder screen when the view is clicked, without setting a result.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class CategoryPicCloseListener implements View.OnClickListener {
    final CategoryPicActivity activity;

    CategoryPicCloseListener(
            final CategoryPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
