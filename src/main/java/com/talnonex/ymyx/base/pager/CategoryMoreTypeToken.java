/*
 * Carries List<VideoListBean> as a generic type for Gson when a load-more page is parsed; Gson
 * builds an ArrayList for it.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class CategoryMoreTypeToken extends TypeToken<List<VideoListBean>> {
  final CategoryListAdapter pager;

  CategoryMoreTypeToken(CategoryListAdapter pager) {
    this.pager = pager;
  }
}
