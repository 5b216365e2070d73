/*
 * Click listener that only finishes PhotoActivity, whereas the save listener first copies the
 * edited lists into Bimp.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class PhotoFinishListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoFinishListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
