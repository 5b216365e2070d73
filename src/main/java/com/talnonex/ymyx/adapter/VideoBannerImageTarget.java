/*
 * Glide target for a VideoBannerPage that draws a loaded GlideDrawable into page.imageView, at the
 * width and height the page passes in.
 */
package com.talnonex.ymyx.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class VideoBannerImageTarget extends SimpleTarget
{
	final VideoBannerPage page;

	VideoBannerImageTarget(VideoBannerPage page, int width, int height)
	{
		super(width, height);
		this.page = page;
	}

	/**
	 * Only a successful load is handled here; unlike BannerImageTarget, this class overrides
	 * neither onLoadStarted nor onLoadFailed.
	 */
	public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
	{
		page.imageView.setImageDrawable(resource);
	}

	// Raw target: hand the loaded resource on to the typed handler
	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation)
	{
		showResource((GlideDrawable) resource, glideAnimation);
	}
}
