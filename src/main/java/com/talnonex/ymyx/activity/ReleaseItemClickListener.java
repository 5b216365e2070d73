/*
 * Acts on the choice made in the add-picture dialog. Item 0 opens the camera through the activity,
 * item 1 starts CategoryPicActivity with a picNum extra of 9, and other positions do nothing.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;

class ReleaseItemClickListener implements AlertItemListener {
    final ReleaseArtical activity;

    ReleaseItemClickListener(ReleaseArtical activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object data, int position) {
        switch (position) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                Intent intent = new Intent(activity, CategoryPicActivity.class);
                int picNum = 9;
                intent.putExtra("picNum", picNum);
                activity.startActivity(intent);
                break;
        }
    }
}
