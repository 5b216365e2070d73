/*
 * Opens PhotoActivity on the first item of a zone message's media list when a single photo is
 * tapped. Only that one URL is sent in medias, with ID 0 as the start index and isShow set to
 * true.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.activity.PhotoActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg.Medias;

import java.util.ArrayList;

/**
 * 照片的监听
 * 
 */
class GroupFocusPhotoClickListener implements OnClickListener {
    private final ArrayList medias;
    final GroupFocusAdapter adapter;

    GroupFocusPhotoClickListener(GroupFocusAdapter adapter, ArrayList medias) {
        this.adapter = adapter;
        this.medias = medias;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mActivity, PhotoActivity.class);
        intent.putExtra("isShow", true);
        ArrayList<String> photoList = new ArrayList<String>();
        // The list must hold at least one entry, and that entry is cast to Medias because the list
        // is untyped.
        photoList.add(((Medias) medias.get(0)).url);
        intent.putExtra("ID", 0);
        intent.putStringArrayListExtra("medias", photoList);
        adapter.mActivity.startActivity(intent);
    }
}
