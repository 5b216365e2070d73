/*
 * On click, turns the bound message into JSON and calls the DAO's deleteMsg with it. The row at
 * the stored position is removed and the list redrawn only if that call returns true.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.MsgAllBean;

/**
 * @ClassName: MsgSingleVideoDeleteClick.java
 * @Description: 删除消息
 */
class MsgSingleVideoDeleteClick implements View.OnClickListener {
    final MsgSinglePagerAdapter adapter;

    private final MsgAllBean bean;
    private final int position;

    MsgSingleVideoDeleteClick(MsgSinglePagerAdapter adapter, MsgAllBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String s = new Gson().toJson(bean);
        if(adapter.dao.deleteMsg("http://server.example:8080/ymys-server/message/list?", s)){
            // The captured position must still index this message. A false result from deleteMsg
            // leaves listsData unchanged.
            adapter.listsData.remove(position);
            adapter.notifyDataSetChanged();
        }

    }
}
