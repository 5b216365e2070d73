/*
 * Gson TypeToken fixing the type List<GroupFocusUserMsg>, so getType() lets Gson read a JSON array
 * as typed items.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.List;

class GroupFocusUserListType extends TypeToken<List<GroupFocusUserMsg>> {
    final ActUserMainInfo activity;

    GroupFocusUserListType(ActUserMainInfo activity) {
        this.activity=activity;
    }
}
