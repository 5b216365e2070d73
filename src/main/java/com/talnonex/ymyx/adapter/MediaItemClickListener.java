/*
 * Opens PhotoActivity when an item in a post's media grid is tapped, passing every media URL of
 * the post and the tapped index as the start position.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.activity.PhotoActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.ArrayList;

class MediaItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MainPagerListAdapter adapter;
    private final ArrayList medias;

    MediaItemClickListener(MainPagerListAdapter mainpagerlistadapter,
            ArrayList arraylist)
    {
        adapter = mainpagerlistadapter;
        medias = arraylist;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(adapter.mActivity, PhotoActivity.class);
        intent.putExtra("isShow", true);
        // The tapped grid position is used as the start index. It lines up with the URL list
        // because both follow the order of medias.
        intent.putExtra("ID", i);
        ArrayList<String> arraylist = new ArrayList<String>();
        // Each element is cast to GroupFocusUserMsg.Medias, so the raw list must hold only that
        // type.
        for (int j = 0; j < medias.size(); j++)
        {
            arraylist.add(((GroupFocusUserMsg.Medias) (medias.get(j))).url);
        }

        intent.putStringArrayListExtra("medias", arraylist);
        adapter.mActivity.startActivity(intent);
    }
}
