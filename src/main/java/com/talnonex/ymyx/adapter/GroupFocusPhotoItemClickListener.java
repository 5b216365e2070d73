/*
 * Opens PhotoActivity on the photo tapped in a zone message's grid, passing every media URL in
 * order so the viewer receives the whole set. The tapped position is sent as ID, so it must index
 * the same list as medias. For example, a tap on the third of four photos sends ID 2 and all four
 * URLs.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnonex.ymyx.activity.PhotoActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg.Medias;

import java.util.ArrayList;

/**
 * 照片的监听
 * 
 */
class GroupFocusPhotoItemClickListener implements OnItemClickListener {
    private final ArrayList medias;
    final GroupFocusAdapter adapter;

    GroupFocusPhotoItemClickListener(GroupFocusAdapter adapter,
            ArrayList medias) {
        this.adapter = adapter;
        this.medias = medias;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(adapter.mActivity, PhotoActivity.class);
        intent.putExtra("isShow", true);
        intent.putExtra("ID", position);
        ArrayList<String> photoList = new ArrayList<String>();
        for (int i = 0; i < medias.size(); i++) {
            photoList.add(((Medias) medias.get(i)).url);
        }
        intent.putStringArrayListExtra("medias", photoList);
        adapter.mActivity.startActivity(intent);
    }
}
