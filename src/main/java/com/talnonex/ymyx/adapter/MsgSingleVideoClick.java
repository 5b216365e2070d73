/*
 * Handles a click on a video message row. It marks the message read through the adapter's dao,
 * hides the row's tag text the first time, and may start ActVideoDetail with the video id.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActVideoDetail;
import com.talnonex.ymyx.bean.MsgAllBean;

import java.util.ArrayList;

/**
 * @ClassName: MsgSingleVideoClick.java
 * @Description: 单视频点击消息
 */
class MsgSingleVideoClick implements View.OnClickListener {
    final MsgSinglePagerAdapter adapter;


    private final MsgAllBean bean;
    private final MsgSingleVideoHolder holder;

    MsgSingleVideoClick(MsgSinglePagerAdapter adapter, MsgSingleVideoHolder holder, MsgAllBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        //点击条目后不再显示tag
        MsgAllBean b = adapter.listsData.get((int) v.getTag());
        ArrayList<String> opened = adapter.dao.getReadIds();
        String s = String.valueOf(b.id);
        // Ids are stored as strings, so message 42 is checked as "42". A repeat click finds it,
        // skips the dao write and leaves the tag visibility unchanged.
        if (!opened.contains(s)) {
            opened.add(s);
            adapter.dao.addReadId(s);
            holder.tagText.setVisibility(View.GONE);
        }
        // Only type 3 (教学) opens the video detail; other types are only marked as read.
        if (bean.type == 3) {
            //视频
            Intent intent = new Intent(adapter.mActivity, ActVideoDetail.class);
            intent.putExtra("videoId", bean.eduVedio.id);
            adapter.mActivity.startActivity(intent);
        }
    }
}
