package com.talnonex.ymyx.adapter;

import android.media.MediaPlayer;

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
        // When playback ends, hide the loading layout and the video view (8 is View.GONE) and show
        // videoRootLayout again (0 is View.VISIBLE).
        holder.loadingLayout.setVisibility(8);
        holder.videoView.setVisibility(8);
        holder.videoRootLayout.setVisibility(0);
    }
}
