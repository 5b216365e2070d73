/*
 * Applies the result of a recording on the main thread, based on the what code posted by the touch
 * listener and the finish callback.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class RecordVideoHandler extends Handler {
    final ActivityRecordVideo video;

    RecordVideoHandler(final ActivityRecordVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
            	// What 0 discards a short recording: it stops the recorder, clears its progress
            	// bar and sets up the camera again. An IOException from initCamera is only
            	// printed.
            	video.mRecorderView.stop();
            	video.mRecorderView.mProgressBar.setProgress(0);
                try {
                	video.mRecorderView.initCamera();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 1: {
                // What 1 finishes the screen only when isSend is true; otherwise it does nothing.
                if (video.isSend) {
                	video.finishActivity();
                    break;
                }
                break;
            }
        }
    }
}
