package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<GroupFocusUserMsg> available at runtime for Gson.
 */
class GroupFocusUserListTypeTokenAlt extends TypeToken<List<GroupFocusUserMsg>> {
  final GroupFocusPager pager;

  GroupFocusUserListTypeTokenAlt(GroupFocusPager pager) {
    this.pager = pager;
  }
}
