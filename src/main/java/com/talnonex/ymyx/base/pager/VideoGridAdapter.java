/*
 * Binds each VideoListBean of the list given to setVideos to one grid cell. Each cell gets a Glide
 * thumbnail, the title, read count, category, time and a like count. The like view's selected
 * state shows whether the video's id is among the pager's favoriteIds. Cells reuse a
 * VideoGridViewHolder stored as the view tag.
 */
package com.talnonex.ymyx.base.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.utils.CommonUtils;

import java.util.ArrayList;

class VideoGridAdapter extends BaseAdapter {
  final VideoListPager pager;

  VideoGridAdapter(VideoListPager pager) {
    this.pager = pager;
  }

  /**
   * Held by reference, so later additions showResult makes to the same list appear after
   * notifyDataSetChanged. getCount reads it directly, so setVideos must be called first.
   */
  ArrayList<VideoListBean> videos;

  public void setVideos(ArrayList<VideoListBean> videos) {
    this.videos = videos;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return videos.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    VideoGridViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(pager.mContext).inflate(R.layout.vedio_grid_item, parent, false);
      holder = new VideoGridViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (VideoGridViewHolder) convertView.getTag();
    }
    VideoListBean video = videos.get(position);
    // Glide is given the application context, so the load is tied to the app's lifecycle rather
    // than an activity's.
    Glide.with(pager.mContext.getApplicationContext()).load(video.icon).centerCrop().into(holder.picView);
    holder.titleView.setText(video.title);
    // Concatenating with an empty string produces a String, because setText(int) would treat the
    // number as a string resource id.
    holder.readView.setText(video.browse + "");
    holder.tagView.setText(video.category);
    if (pager.favoriteIds.contains(video.id)) {
      holder.favView.setSelected(true);
    } else {
      holder.favView.setSelected(false);
    }
    holder.favView.setText(video.approNum + "");
    CommonUtils.setTime(video.dateCreated, holder.timeView);
    return convertView;
  }
}
