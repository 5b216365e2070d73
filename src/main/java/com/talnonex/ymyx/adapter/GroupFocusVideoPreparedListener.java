/*
 * Starts the row's video view once the media player reports the video prepared, hiding the loading
 * layout at that moment.
 */
package com.talnonex.ymyx.adapter;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

class GroupFocusVideoPreparedListener implements OnPreparedListener {
    private final GroupFocusVideoViewHolder holder;
    final GroupFocusAdapter adapter;

    GroupFocusVideoPreparedListener(GroupFocusAdapter adapter,
            GroupFocusVideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        holder.loadingLayout.setVisibility(View.GONE);
        // Start is called only here, after preparation has finished.
        holder.videoView.start();
    }
}
