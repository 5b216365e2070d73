/*
 * Deletes one message: the bean is serialized with Gson and passed to the adapter's dao, and only
 * a true result removes it from the list.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.bean.MsgAllBean;

/**
 * @ClassName: MyMsgDeleteClick.java
 * @Description: 删除某条消息
 */
class MyMsgDeleteClick implements View.OnClickListener {
    final MyMsgListAdapter adapter;


    private final MsgAllBean bean;
    private final int position;

    MyMsgDeleteClick(MyMsgListAdapter adapter, MsgAllBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //删除该消息
        String s = adapter.gson.toJson(bean);
        if(adapter.dao.deleteMsg("http://server.example:8080/ymys-server/message/list?", s)){
            // position must still index this bean in listsData; the notify call then redraws the
            // rows.
            adapter.listsData.remove(position);
            adapter.notifyDataSetChanged();
        }

    }
}
