package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * GridView ViewHolder
 */
public class GridViewHolder {
	public ImageView imageView;
	/* GridAdapter 的引用 */
	final ClientAssessDialog.GridAdapter gridAdapter;

	public GridViewHolder(ClientAssessDialog.GridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}
	
}
