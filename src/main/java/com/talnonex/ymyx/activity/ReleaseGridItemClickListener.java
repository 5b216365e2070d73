/*
 * Handles taps on the picture grid. The cell at position Bimp.bmp.size(), just past the last
 * bitmap, opens the add-picture dialog, and any other cell opens PhotoActivity with its index as
 * the ID extra. For example, with 3 bitmaps, position 3 is the add cell.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.utils.Bimp;

class ReleaseGridItemClickListener implements AdapterView.OnItemClickListener {
    final ReleaseArtical activity;

    ReleaseGridItemClickListener(ReleaseArtical activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        if (position == Bimp.bmp.size()) {

            activity.alertShow(parent);
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }
    }
}
