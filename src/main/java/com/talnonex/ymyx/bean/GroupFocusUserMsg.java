/*
 * Public-field post record: content, title, approNum, a ZoomWriter author, a list of media entries
 * and a list of CommentsInfo comments.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class GroupFocusUserMsg {

	/**
	 * Each media entry has its own id, type, url, and created and updated date strings.
	 */
	public class Medias {
		public String dateCreated;
		public int id;
		public String lastUpdated;
		public int type;
		public String url;
	}

	public class ZoomWriter {
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String title;
		public int type;
		public String sign;
	}

	public String content;
	public String dateCreated;
	public int id;
	public String title;
	public int approNum;
	public ZoomWriter writer;
	public ArrayList<Medias> medias;
	public ArrayList<CommentsInfo> comments;
}
