/*
 * Handles taps on the evaluation's photo grid. A position equal to the number of bitmaps in
 * Bimp.bmp is the cell after the last picture and opens the add-photo choice. Any lower position
 * opens PhotoActivity with that index as "ID". Example: with 3 pictures, positions 0 to 2 preview
 * a photo and position 3 adds one.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.utils.Bimp;

// 添加图片的GridView的listener
class ClientAssessGridClickListener implements AdapterView.OnItemClickListener {
    final ClientAssessDialog dialog;

    ClientAssessGridClickListener(final ClientAssessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (n == Bimp.bmp.size()) {
        	dialog.alertShow(adapterView);
        } else {
            final Intent intent = new Intent(dialog, PhotoActivity.class);
            intent.putExtra("ID", n);
            dialog.startActivity(intent);
        }
    }
}
