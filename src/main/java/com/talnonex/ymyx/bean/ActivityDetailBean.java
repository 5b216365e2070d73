/*
 * Public-field activity record with content, poster, title, state, count and a long id.
 */
package com.talnonex.ymyx.bean;

public class ActivityDetailBean {
	public String content;
	public int count;
	public String dateCreated;
	public long id;
	public String poster;
	public int state;
	public String title;
}
