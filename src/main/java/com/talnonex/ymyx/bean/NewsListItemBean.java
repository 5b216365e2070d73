/*
 * Public-field article list entry: icon, title, category, date, and browse, approval and favourite
 * counts.
 */
package com.talnonex.ymyx.bean;

public class NewsListItemBean {
	public String icon;
	public String type;
	public String category;
	public String title;
	public String dateCreated;
	public int id;
	public int browse;
	public int approNum;
	public int favNum;
	public int favId;
}
