/*
 * Glide target that draws into a PhotoView and requests a size equal to the screen dimensions
 * passed in. The placeholder is set when loading starts and the error drawable on failure, and
 * each replaces whatever the view showed before.
 */
package com.talnonex.ymyx.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import uk.co.senab.photoview.PhotoView;

class PhotoImageTarget extends SimpleTarget {
    private final PhotoView photoView;
    final PhotoPagerAdapter adapter;

    PhotoImageTarget(PhotoPagerAdapter adapter, int screenW, int screenH,
                     PhotoView photoView) {
        super(screenW, screenH);
        this.adapter = adapter;
        this.photoView = photoView;
    }

    /**
     * Called from onResourceReady with the cast resource. The animation argument is never applied,
     * so the image appears without a transition.
     */
    public void showDrawable(GlideDrawable drawable,
                             GlideAnimation<? super GlideDrawable> vg) {
        photoView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        photoView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        photoView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Object drawable,
                                GlideAnimation glideAnimation) {
        // The raw SimpleTarget supplies an Object, so it is cast to GlideDrawable here; any other
        // resource type would throw ClassCastException.
        showDrawable((GlideDrawable) drawable,
                (GlideAnimation<? super GlideDrawable>) glideAnimation);
    }
}
