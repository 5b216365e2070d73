package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * Holds the ImageView for one cell of ReleaseArticalGridAdapter.
 */
public class GridViewHolder2 {
    public ImageView imageView;
    final ReleaseArticalGridAdapter adapter;

    public GridViewHolder2(ReleaseArticalGridAdapter gridAdapter) {
        adapter = gridAdapter;
    }
}
