/*
 * Restores a video row when playback ends: the video view and the loading layout are hidden, and
 * videoLayout is made visible again.
 */
package com.talnonex.ymyx.adapter;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;

class GroupFocusVideoCompletionListener implements OnCompletionListener {
    private final GroupFocusVideoViewHolder holder;
    final GroupFocusAdapter adapter;

    GroupFocusVideoCompletionListener(GroupFocusAdapter adapter,
            GroupFocusVideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.videoView.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.VISIBLE);
    }
}
