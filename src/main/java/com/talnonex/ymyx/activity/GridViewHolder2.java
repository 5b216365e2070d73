package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * Holds the ImageView for one cell of ReleaseArtical.GridAdapter.
 */
public class GridViewHolder2 {
    public ImageView imageView;
    final ReleaseArtical.GridAdapter adapter;

    public GridViewHolder2(ReleaseArtical.GridAdapter gridAdapter) {
        adapter = gridAdapter;
    }
}
