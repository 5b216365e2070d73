/*
 * Receives the refreshed comment list from the comment dialog, stores it on the zone message at
 * the saved position, and redraws the list. The position is fixed when the object is built, so it
 * must still index the same message when the dialog returns.
 */
package com.talnonex.ymyx.adapter;

import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.widget.CommentDialog.ReturnData;

import java.util.ArrayList;

/**
 * 评论更新后刷新列表的回调
 * 
 */
class GroupFocusCommentsUpdater implements ReturnData {
    private final int position;
    final GroupFocusAdapter adapter;

    GroupFocusCommentsUpdater(GroupFocusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void updateData(ArrayList<CommentsInfo> updateList) {
        ((GroupFocusUserMsg) adapter.list.get(position)).comments = updateList;
        adapter.notifyDataSetChanged();
    }

}
