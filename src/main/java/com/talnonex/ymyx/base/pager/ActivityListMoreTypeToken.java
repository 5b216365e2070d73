/*
 * Subclassing TypeToken keeps the List<ActivityListBean> type at runtime, so Gson can parse a
 * load-more page into that list.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.ActivityListBean;

import java.util.List;

class ActivityListMoreTypeToken extends TypeToken<List<ActivityListBean>> {
  final ActivityPager pager;

  ActivityListMoreTypeToken(ActivityPager pager) {
    this.pager = pager;
  }
}
