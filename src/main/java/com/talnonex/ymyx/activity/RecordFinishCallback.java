/*
 * Called when the recorder reports a finished recording. It flips video.isSend and posts what 1,
 * so RecordVideoHandler closes the screen if isSend is now true.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.view.MovieRecorderView;

class RecordFinishCallback implements MovieRecorderView.OnRecordFinishListener {
    final RecordTouchListener parent;

    RecordFinishCallback(final RecordTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRecordFinish() {
        parent.video.isSend = !parent.video.isSend;
        parent.video.handler.sendEmptyMessage(1);
    }
}
