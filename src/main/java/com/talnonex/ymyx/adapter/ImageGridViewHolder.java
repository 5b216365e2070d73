/*
 * Holds the thumbnail and check-mark views of one image grid cell, plus its adapter.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {

    final ImageGridAdapter adapter;

    ImageView imageView;
    ImageView checkView;

    ImageGridViewHolder(ImageGridAdapter imagegridadapter)
    {
        adapter = imagegridadapter;
    }
}
