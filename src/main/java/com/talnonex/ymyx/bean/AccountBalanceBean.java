/*
 * Public-field record holding an order number, creation date, remark, status and type.
 */
package com.talnonex.ymyx.bean;

public class AccountBalanceBean {
	public int currunce;
	public String dateCreated;
	public String orderNum;
	public String remark;
	public int status;
	public int type;
}
