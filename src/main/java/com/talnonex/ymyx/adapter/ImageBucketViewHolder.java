/*
 * Holds the cover image, check mark, name and count views of one image bucket row, plus the
 * adapter that created it.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketViewHolder {

    final ImageBucketAdapter adapter;
    ImageView coverView;
    ImageView checkView;
    TextView nameView;
    TextView countView;

    ImageBucketViewHolder(ImageBucketAdapter imagebucketadapter)
    {
        adapter = imagebucketadapter;
    }
}
