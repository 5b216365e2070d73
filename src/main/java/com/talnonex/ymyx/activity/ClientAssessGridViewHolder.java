/*
 * Caches one grid cell's ImageView and keeps a reference to the ClientAssessGridAdapter that built
 * it.
 */
package com.talnonex.ymyx.activity;

import android.widget.ImageView;

/**
 * GridView ViewHolder
 */
public class ClientAssessGridViewHolder {
	public ImageView imageView;
	/* GridAdapter 的引用 */
	final ClientAssessGridAdapter gridAdapter;

	public ClientAssessGridViewHolder(ClientAssessGridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}
	
}
