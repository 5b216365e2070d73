package com.talnonex.ymyx.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        final ActVideoDetail activity;

        VideoCompletionListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end of playback the cover and the loading view are hidden and the replay
            // button is shown.
            activity.loadingView.setVisibility(View.GONE);
            activity.coverView.setVisibility(View.GONE);
            activity.replayButton.setVisibility(View.VISIBLE);
        }
    }
