/*
 * Receives bitmaps loaded by the bitmap cache for the image bucket list and puts each one into its
 * image view. It logs under the adapter's tag when the bitmap is missing or no longer belongs to
 * the view.
 */
package com.talnonex.ymyx.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.talnonex.ymyx.utils.BitmapCache.ImageCallback;

class ImageBucketCallback implements ImageCallback {

    final ImageBucketAdapter adapter;

    ImageBucketCallback(ImageBucketAdapter imagebucketadapter)
    {
        adapter = imagebucketadapter;
    }

    public void imageLoad(ImageView imageview, Bitmap bitmap, Object... aobj)
    {
        if (imageview != null && bitmap != null)
        {
            String s = (String)aobj[0];
            // The first extra argument is the path the load was for. The bitmap is set only when
            // that path equals the view's current tag, so a recycled view that now shows another
            // path keeps its image.
            if (s != null && s.equals((String)imageview.getTag()))
            {
                imageview.setImageBitmap(bitmap);
                return;
            }
            Log.e(adapter.TAG, "callback, bmp not match");
            return;
        } else
        {
            Log.e(adapter.TAG, "callback, bmp null");
            return;
        }
    }
}
