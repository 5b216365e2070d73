/*
 * Opens PhotoActivity for a tapped post's media, passing only the first media URL with start index
 * 0.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.PhotoActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.ArrayList;

class SingleMediaClickListener implements android.view.View.OnClickListener {

    final MainPagerListAdapter adapter;
    private final ArrayList medias;

    SingleMediaClickListener(MainPagerListAdapter mainpagerlistadapter,
            ArrayList arraylist)
    {
        adapter = mainpagerlistadapter;
        medias = arraylist;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.mActivity, PhotoActivity.class);
        intent.putExtra("isShow", true);
        ArrayList<String> arraylist = new ArrayList<String>();
        // Only element 0 is read, so the list must hold at least one Medias item; any later items
        // are ignored.
        arraylist.add(((GroupFocusUserMsg.Medias) (medias.get(0))).url);
        intent.putExtra("ID", 0);
        intent.putStringArrayListExtra("medias", arraylist);
        adapter.mActivity.startActivity(intent);
    }
}
