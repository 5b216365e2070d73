/*
 * Carries List<VideoListBean> for Gson when a full page replaces the grid; Gson yields an
 * ArrayList for the List type.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class VideoListTypeToken extends TypeToken<List<VideoListBean>> {
  final VideoListPager pager;

  VideoListTypeToken(VideoListPager pager) {
    this.pager = pager;
  }
}
