/*
 * Holds the name text and action button of one channel row, with the adapter that created it.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class ChannelViewHolder
{
    final ChannelAdapter adapter;
    TextView nameView;
    ImageButton actionButton;

    ChannelViewHolder(ChannelAdapter channeladapter)
    {
        adapter = channeladapter;
    }
}
