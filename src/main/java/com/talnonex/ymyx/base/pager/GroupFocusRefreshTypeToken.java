/*
 * A TypeToken subclass that keeps List<GroupFocusUserMsg> at runtime, so Gson can parse a
 * refreshed page into that list.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.List;

class GroupFocusRefreshTypeToken extends TypeToken<List<GroupFocusUserMsg>> {
  final GroupFocusPager pager;

  GroupFocusRefreshTypeToken(GroupFocusPager pager) {
    this.pager = pager;
  }
}
