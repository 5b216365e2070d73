/*
 * Opens ActVideoDetail for the tapped video in the horizontal list, passing its id as the videoId
 * extra and starting it from the adapter's context. The video bean is captured when the listener
 * is made, so each item needs its own listener.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActVideoDetail;
import com.talnonex.ymyx.bean.VideoListBean;

class VideoItemClickListener implements android.view.View.OnClickListener {

    final HorizontalListViewAdapter adapter;
    private final VideoListBean video;

    VideoItemClickListener(HorizontalListViewAdapter horizontallistviewadapter,
            VideoListBean videolistbean)
    {
        adapter = horizontallistviewadapter;
        video = videolistbean;
    }

    public void onClick(View view)
    {
        int i = video.id;// 视频ID
        Intent intent = new Intent(adapter.mContext, ActVideoDetail.class);
        intent.putExtra("videoId", i);
        adapter.mContext.startActivity(intent);
    }
}
