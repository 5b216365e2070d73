/*
 * Glide target bound to a NewsHolder rather than to a single view, at the width and height
 * NewsAdapter passes in. Every callback writes into holder.picIcon: the placeholder when loading
 * starts, the error drawable on failure and the GlideDrawable on success.
 */
package com.talnonex.ymyx.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class NewsImageTarget extends SimpleTarget
{
	private final NewsHolder holder;
	final NewsAdapter adapter;

	NewsImageTarget(NewsAdapter adapter, int width, int height, NewsHolder holder)
	{
		super(width, height);
		this.adapter = adapter;
		this.holder = holder;

	}

	public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
	{
		holder.picIcon.setImageDrawable(resource);
	}
	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// The superclass runs first, then the error drawable is shown; a null errorDrawable clears
		// the picture.
		super.onLoadFailed(e, errorDrawable);
		holder.picIcon.setImageDrawable(errorDrawable);
	}
	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
		holder.picIcon.setImageDrawable(placeholder);
	}
	// Raw target: hand the loaded resource on to the typed handler
	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation)
	{
		showResource((GlideDrawable) resource, glideAnimation);
	}
}
