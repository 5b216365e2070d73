/*
 * Caches a channel row's title and arrow views so ChannelAdapter looks them up once per inflated
 * row.
 */
package com.talnonex.ymyx.fragment;

import android.widget.ImageButton;
import android.widget.TextView;

class ChannelViewHolder {
    final ChannelAdapter adapter;
        TextView tv;
        ImageButton ibArrow;

        ChannelViewHolder(ChannelAdapter adapter) {
            super();
            this.adapter = adapter;
        }
}
