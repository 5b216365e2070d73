/*
 * Mirrors a row's check box into the shared MyMessageAct.selectedMsgs collection. The row's
 * message is keyed by its Gson JSON string, so two messages with identical fields share one entry.
 */
package com.talnonex.ymyx.adapter;

import android.widget.CompoundButton;

import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.bean.MsgAllBean;

/**
 * @ClassName: MsgSingleFocusCheckListener.java
 * @Description: 选中状态监听
 */
class MsgSingleFocusCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MsgSinglePagerAdapter adapter;


    private final int position;

    MsgSingleFocusCheckListener(MsgSinglePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        //记录被选中的消息
        int tag = (Integer) buttonView.getTag();
        // The tag, which must be an Integer, is compared with the captured position. A mismatch,
        // as when the button now carries another row's index, leaves the selection untouched.
        if (tag == position) {
            MsgAllBean bean = adapter.listsData.get(tag);
            String s = adapter.gson.toJson(bean);
            if (b) {
                // contains is checked before add, so this path never stores a duplicate string.
                if (!MyMessageAct.selectedMsgs.contains(s)) {
                    MyMessageAct.selectedMsgs.add(s);
                }
            } else {
                if (MyMessageAct.selectedMsgs.contains(s)) {
                    MyMessageAct.selectedMsgs.remove(s);
                }
            }
        }
    }
}
