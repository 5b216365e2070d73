/*
 * Opens PhotoActivity on the tapped writer's portrait alone: the list holds that one URL and the
 * start index is 0.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.PhotoActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.ArrayList;

class PortraitClickListener implements android.view.View.OnClickListener {

    final MainPagerListAdapter adapter;
    private final GroupFocusUserMsg msg;

    PortraitClickListener(MainPagerListAdapter mainpagerlistadapter,
            GroupFocusUserMsg groupfocususermsg)
    {
        adapter = mainpagerlistadapter;
        msg = groupfocususermsg;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.mActivity, PhotoActivity.class);
        // Uses the same extra keys, isShow, ID and medias, as the media grid and single media
        // clicks.
        intent.putExtra("isShow", true);
        ArrayList<String> arraylist = new ArrayList<String>();
        arraylist.add(msg.writer.portrait);
        intent.putExtra("ID", 0);
        intent.putStringArrayListExtra("medias", arraylist);
        adapter.mActivity.startActivity(intent);
    }
}
