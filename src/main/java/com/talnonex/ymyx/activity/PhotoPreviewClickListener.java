/*
 * Opens PhotoActivity on the shown user's portrait as a one-item media list, with isShow set.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoPreviewClickListener implements View.OnClickListener {
    final ActUserMainInfo activity;

    PhotoPreviewClickListener(ActUserMainInfo activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PhotoActivity.class);
        i.putExtra("isShow", true);
        ArrayList<String> list = new ArrayList<String>();
        // The portrait string is added as it is, so a null portrait still becomes one element of
        // the list.
        list.add(activity.userInfo.portrait);
        i.putExtra("ID", 0);
        i.putStringArrayListExtra("medias", list);
        activity.startActivity(i);
    }
}
