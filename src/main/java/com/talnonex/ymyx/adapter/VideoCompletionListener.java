/*
 * When a row's video finishes playing, hides its loading layout and video view and shows
 * videoRootLayout again.
 */
package com.talnonex.ymyx.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements
        android.media.MediaPlayer.OnCompletionListener {

    final MainPagerListAdapter adapter;
    private final VideoHolder holder;

    VideoCompletionListener(MainPagerListAdapter mainpagerlistadapter,
            VideoHolder videoholder)
    {
        adapter = mainpagerlistadapter;
        holder = videoholder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        holder.loadingLayout.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.GONE);
        holder.videoRootLayout.setVisibility(View.VISIBLE);
    }
}
