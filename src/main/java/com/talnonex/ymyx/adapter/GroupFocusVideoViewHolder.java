/*
 * Extends the shared focus-row holder with the views of a video post: the loading layout, preview
 * image, play button, video layout, custom video view and the frame that contains them. Each view
 * is looked up once from the row view passed to the constructor, so later binding and playback
 * code can reach them without repeated lookups.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.view.CustomVideoView;

class GroupFocusVideoViewHolder extends GroupFocusViewHolder {

    /**
     * Same adapter as the one passed to the base class, which also keeps it in its own adapter
     * field.
     */
    final GroupFocusAdapter outerAdapter;

    LinearLayout loadingLayout;
    ImageView videoImageView; // 视频预览图
    ImageView playButtonView; // 视频播放按钮
    RelativeLayout videoLayout;
    CustomVideoView videoView; // 自定义的VideoView

    FrameLayout videoContainer;

    public GroupFocusVideoViewHolder(GroupFocusAdapter groupfocusadapter,
            View convertView)
    {
        // Binds the shared header, text, like and comment views first; the video views below come
        // from the same row view.
        super(groupfocusadapter, convertView);
        outerAdapter = groupfocusadapter;
        loadingLayout = (LinearLayout)convertView
                .findViewById(R.id.ll_loading);
        videoImageView = (ImageView)convertView.findViewById(R.id.video_img);
        playButtonView = (ImageView)convertView.findViewById(R.id.video_play);
        videoLayout = (RelativeLayout)convertView.findViewById(R.id.rl_video);
        videoView = (CustomVideoView)convertView.findViewById(R.id.vv_paly);
        videoContainer = (FrameLayout)convertView.findViewById(R.id.fl_video);
    }
}
