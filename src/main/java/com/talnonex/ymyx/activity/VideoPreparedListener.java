/*
 * When the media player is prepared, hides the loading view and starts the activity's video view,
 * so playback begins as soon as the video has loaded.
 */
package com.talnonex.ymyx.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        final ActVideoDetail activity;

        VideoPreparedListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            activity.loadingView.setVisibility(View.GONE);

            activity.videoView.start();
        }
    }
