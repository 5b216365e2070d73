/*
 * Public-field banner record linking a bannerPic and title to an articleId, with an active flag.
 */
package com.talnonex.ymyx.bean;

public class NewsBannerDomain {
	public String type;
	public int id;
	public String dateCreated;
	public int articleId;
	public String lastUpdated;
	public String title;
	public String bannerPic;
	public boolean active;
}
