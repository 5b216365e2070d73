/*
 * Once the media player has prepared the video, hides the row's loading layout and starts playback
 * in the holder's video view.
 */
package com.talnonex.ymyx.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final MainPagerListAdapter adapter;
    private final VideoHolder holder;

    VideoPreparedListener(MainPagerListAdapter mainpagerlistadapter,
            VideoHolder videoholder)
    {
        adapter = mainpagerlistadapter;
        holder = videoholder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        // Playback starts here, after preparation completes, so the video view is not started
        // before it can play.
        holder.loadingLayout.setVisibility(View.GONE);
        holder.videoView.start();
    }
}
