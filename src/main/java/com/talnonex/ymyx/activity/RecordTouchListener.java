/*
 * Handles press-and-hold recording: pressing starts recording with a RecordFinishCallback, and
 * releasing either keeps or discards the clip.
 */
package com.talnonex.ymyx.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordTouchListener implements View.OnTouchListener {
    final ActivityRecordVideo video;

    RecordTouchListener(final ActivityRecordVideo video) {
        this.video = video;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        	video.mRecorderView.record(new RecordFinishCallback(this));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A hold with a time count above 1 flips isSend and posts what 1. A shorter hold posts
            // what 0, which resets the recorder, and shows a toast saying the time was too short.
            // Both this path and RecordFinishCallback flip isSend, so the flag's final value
            // depends on how many of them run.
            if (video.mRecorderView.getTimeCount() > 1) {
                video.isSend = !video.isSend;
                video.handler.sendEmptyMessage(1);
            } else {
                video.handler.sendEmptyMessage(0);
                Toast.makeText(video, "时间太短，请重试", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true consumes the touch, so the ACTION_UP of the same gesture still arrives
        // here.
        return true;
    }
}
