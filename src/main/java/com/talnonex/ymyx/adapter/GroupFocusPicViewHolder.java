/*
 * Extends the shared focus-row holder with the views of a picture post: a preview image, a grid of
 * pictures and the frame that contains them. Each view is looked up once from the row view in the
 * constructor.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.view.CustomGridView;

class GroupFocusPicViewHolder extends GroupFocusViewHolder {

    final GroupFocusAdapter outerAdapter;
    CustomGridView picGridView;

    ImageView videoImageView;
    FrameLayout picContainer;

    public GroupFocusPicViewHolder(GroupFocusAdapter groupfocusadapter,
            View convertView)
    {
        // The base constructor binds the common header, text, like and comment views first. The
        // picture views below come from the same row view.
        super(groupfocusadapter, convertView);
        outerAdapter = groupfocusadapter;
        videoImageView = (ImageView)convertView.findViewById(R.id.video_img);
        picGridView = (CustomGridView)convertView
                .findViewById(R.id.ll_focus_pic);
        picContainer = (FrameLayout)convertView.findViewById(R.id.fl_img);
    }
}
