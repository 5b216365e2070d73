/*
 * Public-field record of a bank name, card number and icon string.
 */
package com.talnonex.ymyx.bean;

public class CardInfo {
	public String bankName;
	public String cardNum;
	public String icon;
}
