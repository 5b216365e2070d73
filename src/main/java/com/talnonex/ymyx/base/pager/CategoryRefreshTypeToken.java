/*
 * Carries List<VideoListBean> for Gson when a pull-down refresh page is parsed; Gson returns an
 * ArrayList, which the caller assigns directly.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class CategoryRefreshTypeToken extends TypeToken<List<VideoListBean>> {
  final CategoryListAdapter pager;

  CategoryRefreshTypeToken(CategoryListAdapter pager) {
    this.pager = pager;
  }
}
