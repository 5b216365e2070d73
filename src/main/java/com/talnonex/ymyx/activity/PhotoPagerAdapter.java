/*
 * Shows the photos at a list of URLs as zoomable pages. Each page is a new PhotoView that Glide
 * fills with the image at that position, with a placeholder while loading and a default picture on
 * error. Tapping a page finishes the activity.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.utils.CommonUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {
    final PhotoActivity activity;
    ArrayList<String> urls;

    public PhotoPagerAdapter(PhotoActivity activity, ArrayList urls) {
        this.activity = activity;
        // The list is stored by reference, so getCount reflects later changes made to it.
        this.urls = urls;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        Glide.with(activity.getApplicationContext()).load(urls.get(position))
                .placeholder(R.drawable.pictures).error(R.drawable.pictures_default)
                .into(new PhotoImageTarget(this, CommonUtils.getScreenW(activity),
                        CommonUtils.getScreenH(activity), photoView));
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The tag holds the position so that PhotoClickListener can compare it with its own
        // position before finishing.
        photoView.setTag(position);
        photoView.setOnClickListener(new PhotoClickListener(this, position));
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
