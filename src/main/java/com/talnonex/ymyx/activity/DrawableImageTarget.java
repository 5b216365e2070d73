/*
 * Glide target of fixed size w by h that sends every stage of a load into the activity's header
 * background image: the placeholder at start, the error drawable on failure and the loaded
 * drawable when ready.
 */
package com.talnonex.ymyx.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class DrawableImageTarget extends SimpleTarget {
        final ActUserMainInfo activity;

        DrawableImageTarget(ActUserMainInfo activity, int w, int h) {
            super(w, h);
            this.activity=activity;
        }

        /**
         * Sets the loaded drawable into the header background.
         */
        public void setDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

            // The animation argument is ignored, so the new drawable replaces the old one at once.
            activity.headBgImage.setImageDrawable(drawable);
        }

        /**
         * Shows the error drawable when loading fails.
         */
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            activity.headBgImage.setImageDrawable(errorDrawable);
        }

        /**
         * Shows the placeholder while the drawable is loading.
         */
        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            activity.headBgImage.setImageDrawable(placeholder);
        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            // Because of the raw type, resource arrives as Object and is cast to GlideDrawable. A
            // load that yields any other type fails here with ClassCastException.
            setDrawable((GlideDrawable) resource, glideAnimation);
        }
    }
