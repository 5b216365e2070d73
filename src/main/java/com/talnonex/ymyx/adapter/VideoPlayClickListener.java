/*
 * On a tap, looks up the video path stored for this row's position and hands it, with the row's
 * holder, to the adapter's playVideo.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

class VideoPlayClickListener implements android.view.View.OnClickListener {

    final MainPagerListAdapter adapter;
    private final HashMap urlMap;
    private final int position;
    private final VideoHolder holder;

    VideoPlayClickListener(MainPagerListAdapter mainpagerlistadapter,
            HashMap hashmap, int i, VideoHolder videoholder)
    {
        adapter = mainpagerlistadapter;
        urlMap = hashmap;
        position = i;
        holder = videoholder;
    }

    @Override
    public void onClick(View view)
    {
        // urlMap keys are positions as decimal strings, so position 3 reads key "3". A missing key
        // yields null, which is logged and passed on.
        String s = (String)urlMap.get((new StringBuilder()).append(position).toString());
        LogUtils.d((new StringBuilder("视频播放时候的路径==")).append(s).toString());
        adapter.playVideo(holder, s);
    }
}
