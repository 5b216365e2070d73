/*
 * Copies each rating change into the dialog's rating bar and score label; for example, 4.5 stars
 * shows "4.5分".
 */
package com.talnonex.ymyx.activity;

import android.widget.RatingBar;

// 评论星级的监听器
class ClientAssessRatingListener implements RatingBar.OnRatingBarChangeListener {
    final ClientAssessDialog dialog;

    ClientAssessRatingListener(final ClientAssessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float n, final boolean b) {
    	dialog.ratingBar.setRating(n);
    	dialog.scoreView.setText(n + "分");
    }
}
