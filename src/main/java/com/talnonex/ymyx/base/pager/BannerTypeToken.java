/*
 * Gives Gson the generic type List<VideoBannerDomain> through getType(), since a plain class
 * literal would lose the element type.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoBannerDomain;

import java.util.List;

class BannerTypeToken extends TypeToken<List<VideoBannerDomain>> {
  final VideoAllPager pager;

  BannerTypeToken(VideoAllPager pager) {
    this.pager = pager;
  }
}
