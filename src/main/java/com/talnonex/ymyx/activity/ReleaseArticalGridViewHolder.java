package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * Holds the ImageView for one cell of ReleaseArticalGridAdapter.
 */
public class ReleaseArticalGridViewHolder {
    public ImageView imageView;
    final ReleaseArticalGridAdapter adapter;

    public ReleaseArticalGridViewHolder(ReleaseArticalGridAdapter gridAdapter) {
        adapter = gridAdapter;
    }
}
