/*
 * Plain holder for one horizontal list item's image, title text and container layout.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HorizontalItemViewHolder {

    ImageView imageView;
    RelativeLayout container;
    TextView titleView;
}
