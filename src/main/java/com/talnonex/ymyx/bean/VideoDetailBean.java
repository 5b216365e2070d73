/*
 * Plain public-field record of one video, with its author, counts, list of CommentsInfo entries
 * and vedioUrl.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class VideoDetailBean {
	public int approNum;
	public Author author;
	public int browse;
	public String category;
	public ArrayList<CommentsInfo> comments;
	public String dateCreated;
	public String description;
	public String icon;
	public int id;
	public String title;
	public String vedioUrl;
	
	/**
	 * Author is a non-static inner class, so an Author can only be created through a
	 * VideoDetailBean instance.
	 */
	public class Author{
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String sign;
		public String title;
		public int type;
	}

}
