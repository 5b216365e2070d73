/*
 * Opens the image grid for the tapped folder, passing on the picture limit and that folder's image
 * list, and then closes the folder screen.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CategoryPicItemClickListener implements
        AdapterView.OnItemClickListener {
    final CategoryPicActivity activity;

    CategoryPicItemClickListener(
            final CategoryPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView,
            final View view, final int n, final long n2) {
        final Intent intent = new Intent(activity,
                ImageGridActivity.class);
        intent.putExtra("picNum", activity.picNum);
        // Position n indexes bucketList directly, so the list must be in the same order as the
        // adapter. The image list is cast to Serializable so it can be put in the Intent.
        intent.putExtra("imagelist",
                (Serializable) activity.bucketList.get(n).imageList);
        activity.startActivity(intent);
        activity.finish();
    }
}
