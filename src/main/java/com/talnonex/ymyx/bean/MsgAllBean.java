/*
 * Public-field message record with a behavior user, a reciever user, type, content and date. It
 * can also point to a VideoListBean, a NewsListItemBean article and comment text.
 */
package com.talnonex.ymyx.bean;

public class MsgAllBean {
	/**
	 * FocBehavior and FocReciever have identical fields but are separate types.
	 */
	public class FocBehavior {
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String title;
		public String sign;
		public int type;
	}

	public class FocReciever {
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String title;
		public String sign;
		public int type;
	}

	public FocBehavior behavior;
	public String content;
	public String dateCreated;
	public int id;
	public FocReciever reciever;
	public int type;
	public VideoListBean eduVedio;
	public NewsListItemBean article;
	public String commentContent;
}
