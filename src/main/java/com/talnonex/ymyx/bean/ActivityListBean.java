/*
 * Activity list entry, like the detail record but without content and with an int id.
 */
package com.talnonex.ymyx.bean;

public class ActivityListBean {
	public int count;
	public String dateCreated;
	public int id;
	public String poster;
	public int state;
	public String title;
}
