package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.FocusUserInfo;

import java.util.List;

 /**
  * Gson type token that keeps the List<FocusUserInfo> element type through erasure.
  */
 class FocusUserListType extends TypeToken<List<FocusUserInfo>> {
	MyFocusAct focusActivity;
	FocusUserListType(MyFocusAct activity) {
		focusActivity = activity;
	}
}
