/*
 * Holds the six views of one grid cell, looked up once when the cell is inflated.
 * VideoGridAdapter.getView can then rebind recycled cells without searching the layout again.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class VideoGridViewHolder {
  final VideoGridAdapter adapter;
  ImageView picView;
  TextView tagView;
  TextView titleView;
  TextView readView;
  TextView timeView;
  TextView favView;

  /**
   * Each id must exist in vedio_grid_item with the matching view type, since the casts assume
   * ImageView and TextView.
   */
  public VideoGridViewHolder(VideoGridAdapter adapter, View convertView) {
    this.adapter = adapter;
    picView = (ImageView) convertView.findViewById(R.id.iv_vedio_pic);
    timeView = (TextView) convertView.findViewById(R.id.tv_item_time);
    titleView = (TextView) convertView.findViewById(R.id.tv_grid_item_title);
    readView = (TextView) convertView.findViewById(R.id.tv_item_read);
    favView = (TextView) convertView.findViewById(R.id.tv_item_fav);
    tagView = (TextView) convertView.findViewById(R.id.tv_grid_item_tag);
  }
}
