/*
 * Carries List<VideoListBean> for Gson when a pull-down page is parsed and prepended to the grid.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class VideoRefreshTypeToken extends TypeToken<List<VideoListBean>> {
  final VideoListPager pager;

  VideoRefreshTypeToken(VideoListPager pager) {
    this.pager = pager;
  }
}
