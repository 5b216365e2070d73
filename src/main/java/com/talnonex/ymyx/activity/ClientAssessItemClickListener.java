/*
 * Handles the add-photo choice list. Item 0 takes a photo through the dialog, item 1 opens the
 * album picker, and any other position does nothing.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;

class ClientAssessItemClickListener implements
        AlertItemListener {
    final ClientAssessDialog dialog;

    ClientAssessItemClickListener(
            final ClientAssessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final Object o, final int n) {
        switch (n) {
            case 0: {
                dialog.takePhoto();
                break;
            }
            case 1: {
                final Intent intent = new Intent(dialog,
                        CategoryPicActivity.class);
                // The limit of 9 is passed as "picNum", the same key that
                // CategoryPicItemClickListener forwards to the image grid.
                intent.putExtra("picNum", 9);
                dialog.startActivity(intent);
                break;
            }
        }
    }
}
