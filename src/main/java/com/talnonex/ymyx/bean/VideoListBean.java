/*
 * Plain public-field record of a video list entry, with counts and favId. Its Author type is
 * nested here and separate from the Author in VideoDetailBean.
 */
package com.talnonex.ymyx.bean;

public class VideoListBean {
	
	public int approNum;
	public Author author;
	public int browse;
	public String category;
	public int commentNum;
	public String dateCreated;
	public String description;
	public int favId;
	public int favNum;
	public String icon;
	public int id;
	public String title;
	
	/**
	 * Author is a non-static inner class, so it needs an enclosing VideoListBean instance.
	 */
	public class Author{
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String sign;
		public String title;
		public  int type;
	}

}
