/*
 * Subclassing TypeToken keeps the List<GroupFocusUserMsg> element type at runtime so Gson can
 * deserialize into that typed list.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.List;

 class GroupMsgListTypeToken extends TypeToken<List<GroupFocusUserMsg>> {
	MyGroupAct groupActivity;
	GroupMsgListTypeToken(MyGroupAct activity) {
		groupActivity = activity;
	}

}
