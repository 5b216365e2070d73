package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * GridView ViewHolder
 */
public class GridViewHolder {
	public ImageView imageView;
	/* GridAdapter 的引用 */
	final ClientAssessGridAdapter gridAdapter;

	public GridViewHolder(ClientAssessGridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}
	
}
