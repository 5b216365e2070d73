/*
 * Plain public-field record of a banner entry: title, picture, active flag, timestamps and an
 * eduVedioId.
 */
package com.talnonex.ymyx.bean;

public class VideoBannerDomain {

	public String dateCreated;
	public boolean active;
	public String bannerPic;
	public int id;
	public String lastUpdated;
	public String title;
	public int eduVedioId;
}
