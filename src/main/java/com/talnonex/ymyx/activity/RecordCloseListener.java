/*
 * Closes the video recording screen when the close view is clicked.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class RecordCloseListener implements View.OnClickListener {
    final ActivityRecordVideo video;

    RecordCloseListener(final ActivityRecordVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(final View view) {
        this.video.finish();
    }
}
