/*
 * Starts the activity's videoView as soon as the MediaPlayer reports it is prepared, and skips the
 * call when videoView is null.
 */
package com.talnonex.ymyx.activity;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final ReleaseArtical artical;

    AudioPreparedListener(ReleaseArtical release) {
        artical = release;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (artical.videoView != null) {
            artical.videoView.start();
        }
    }
}
