/*
 * Carries List<VideoListBean> for Gson when a load-more page is parsed and appended to the grid.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class VideoMoreTypeToken extends TypeToken<List<VideoListBean>> {
  final VideoListPager pager;

  VideoMoreTypeToken(VideoListPager pager) {
    this.pager = pager;
  }
}
