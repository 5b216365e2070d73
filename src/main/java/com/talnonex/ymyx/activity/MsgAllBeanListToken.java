/*
 * Gson TypeToken subclass that records List<MsgAllBean> as a full generic type, so a JSON array
 * can be deserialized into that list.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.MsgAllBean;

import java.util.List;

class MsgAllBeanListToken extends TypeToken<List<MsgAllBean>> {

    final MyMessageAct activity;

    MsgAllBeanListToken(MyMessageAct activity) {
        this.activity = activity;
    }
}
