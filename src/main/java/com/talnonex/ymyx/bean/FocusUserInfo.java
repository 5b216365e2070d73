/*
 * Public-field user record with names, portrait, sign, title, type and sortLetters.
 */
package com.talnonex.ymyx.bean;

public class FocusUserInfo {
	public int id;
	public String nickname;
	public String portrait;
	public String realName;
	public String sign;
	public String sortLetters;
	public String title;
	public int type;
}
