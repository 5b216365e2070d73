/*
 * Plain public-field record of a technician's profile, order counts, rating and areas. The
 * services list reuses the nested Services type from OrderListInfo rather than a type of its own.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class TechnicianInfo {

	public int acceptedOrderCount;
	public ArrayList<String> areas;
	public int assessmentCount;
	public int finishedOrderCount;
	public String gender;
	public int id;
	public int newOrderCount;
	public String nickname;
	public int payedOrderCount;
	public String portrait;
	public float rating;
	public String realName;
	public int repliedCount;
	public ArrayList<OrderListInfo.Services> services;
	public String storeAddress;
	
	
}
