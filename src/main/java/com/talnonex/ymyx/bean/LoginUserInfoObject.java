/*
 * Public-field record of a logged-in user's profile and account data. It covers identity and
 * contact fields, order counts by state, balances, served areas, integer-keyed service categories,
 * and lists of followed, admired and favoured item ids.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginUserInfoObject {
	public int acceptedOrderCount;
	public String account;
	public String achievment;
	public ArrayList<String> areas;
	public int assessmentCount;
	public int balances;
	public String concept;
	public String constellation;
	public String dateCreated;
	public String graduateFrom;
	public int id;
	public String idCardNum;
	public String idCardPicUrl;
	public int integration;
	public String introduction;
	public String lastUpdated;
	public String licenseNum;
	public String licensePicUrl;
	public String mobile;
	public int newOrderCount;
	public String nickname;
	/**
	 * Entries are OrderListInfo, the Serializable order record.
	 */
	public ArrayList<OrderListInfo> orders;
	public String passwd;
	public int payedOrderCount;
	public String portrait;
	public String realName;
	public int repliedCount;
	public HashMap<Integer, String> serviceCategories;
	public String sign;
	public int state;
	public String storeAddress;
	public String title;
	public int type;
	public int finishedOrderCount;
	public String gender;
	/**
	 * These four lists hold integer ids and stay null until they are assigned.
	 */
	public ArrayList<Integer> followerList;
	public ArrayList<Integer> admireList;
	public ArrayList<Integer> favouredVedioList;
	public ArrayList<Integer> favouredArticalList;
	public String secretKey;
	public String email;
	public String bgimg;
	public String qq; //: "QQ号码",
	public String remark; //: "备注",
	public float rating;
	public String birth;
	public String addStr; //: "地址描述",
	/**
	 * withdrawed and frozen start at 0, so they read as zero when never set.
	 */
	public int withdrawed=0;
	public int frozen=0;
}
