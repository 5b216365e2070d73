/*
 * Plain public-field record of a user account, holding contact and profile strings, order counts,
 * balances, rating, state and type codes, and identity numbers with picture URLs. The fields carry
 * no validation or behaviour, so any caller can read or change them directly.
 */
package com.talnonex.ymyx.bean;

public class UserInfo {
	public String account;
	public int acceptedOrderCount;
	public String achievment;
	public String addStr;
	public int balances;
	public String bgimg;
	public String birth;
	public String concept;
	public String constellation;
	public String dateCreated;
	public String email;
	public int finishedOrderCount;
	public int integration;
	public int id;
	public String gender;
	public String graduateFrom;
	public String lastUpdated;
	public String mobile;
	public String nickname;
	public int newOrderCount;
	public String passwd;
	public String portrait;
	public String qq;
	public float rating;
	public String realName;
	public String remark;
	public String secretKey;
	public int state;
	public int type;
	public String sign;
	public String title;
	public String idCardPicUrl;
	public String licensePicUrl;
	public String idCardNum;
	public String licenseNum;

}
