/*
 * Click listener for a related-video item. The layout's tag holds the item's position in the
 * videos list, and a click opens a new ActVideoDetail for that video's id.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnonex.ymyx.bean.VideoListBean;

import java.util.ArrayList;

class RelatedVideoClickListener implements View.OnClickListener {
        final ActVideoDetail activity;
        private final RelativeLayout layout;
        private final ArrayList videos;

        RelatedVideoClickListener(ActVideoDetail activity,
                                  RelativeLayout layout, ArrayList list) {
            this.activity=activity;
            this.layout = layout;
            videos = list;
        }

        @Override
        public void onClick(View arg0) {
            // The tag must be an Integer set before any click. A missing tag throws
            // NullPointerException on unboxing, and a position outside videos throws
            // IndexOutOfBoundsException.
            int position = (Integer) layout.getTag();

            Intent intent = new Intent(activity,
                    ActVideoDetail.class);
            intent.putExtra("videoId",
                    ((VideoListBean) videos.get(position)).id);
            activity.startActivity(intent);

        }
    }
