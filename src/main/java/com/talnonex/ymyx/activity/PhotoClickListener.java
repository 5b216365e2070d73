/*
 * Finishes the photo viewer when the tapped page's Integer tag equals the position this listener
 * was built for; PhotoPagerAdapter sets that tag to the same position.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    private final int position;

    PhotoClickListener(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (((Integer) v.getTag()).intValue() == position)
            adapter.activity.finish();
    }
}
