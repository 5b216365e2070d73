/*
 * Glide target that draws into one banner ImageView, at the size BannerAdapter passes in. It shows
 * the placeholder when loading starts, the error drawable on failure and the decoded GlideDrawable
 * on success.
 */
package com.talnonex.ymyx.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BannerImageTarget extends SimpleTarget
{
	private final ImageView imageView;
	final BannerAdapter adapter;

	BannerImageTarget(BannerAdapter adapter, int width, int height, ImageView imageView)
	{
		super(width, height);
		this.adapter = adapter;
		this.imageView = imageView;

	}

	/**
	 * Typed handler reached from onResourceReady; the cast there assumes the request yields a
	 * GlideDrawable, as a plain Glide load chain does.
	 */
	public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
	{
		imageView.setImageDrawable(resource);
	}
	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		imageView.setImageDrawable(errorDrawable);
	}
	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
		imageView.setImageDrawable(placeholder);
	}
	// Raw target: hand the loaded resource on to the typed handler
	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation)
	{
		showResource((GlideDrawable) resource, glideAnimation);
	}

}
