/*
 * Starts video playback for a zone row. The tapped view's tag must hold the row position as an
 * Integer; its string form is the key into pathMap for the video path. The adapter's playVideo
 * then plays that path in the row's video holder.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

/**
 * 播放视频的监听
 * 
 */
class GroupFocusPlayClickListener implements OnClickListener {
    private final GroupFocusVideoViewHolder holder;
    private final HashMap pathMap;
    final GroupFocusAdapter adapter;

    GroupFocusPlayClickListener(GroupFocusAdapter adapter, HashMap pathMap,
            GroupFocusVideoViewHolder holder) {
        this.adapter = adapter;
        this.pathMap = pathMap;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int posion = (Integer) v.getTag();
        String path = (String) pathMap.get(posion + "");
        LogUtils.d("视频播放时候的路径==" + path);
        adapter.playVideo(holder, path);
    }
}
