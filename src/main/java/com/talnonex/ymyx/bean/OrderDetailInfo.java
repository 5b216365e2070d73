/*
 * Public-field order detail: customer, technician, ordered items, assessment text with three
 * picture strings, status, address and an int total price. It reuses OrderListInfo.Services and
 * ServiceDetailInfo.Discount rather than defining its own, and unlike OrderListInfo it does not
 * implement Serializable.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailInfo {

	public class Customer {
		public String title;
		public String sign;
		public int type;
		public int id;
		public String portrait;
		public String nickname;
		public String realName;
	}

	/**
	 * Has the same fields as OrderListInfo.ServiceItems plus a discounts list.
	 */
	public class Items {
		public int finalPrice;
		public int id;
		public int priority;
		public int price;
		public ArrayList<ServiceDetailInfo.Discount> discounts;
		public OrderListInfo.Services serviceCategory;
		public String title;
		public String itemName;
	}

	/**
	 * Adds mobile and storeAddress to the fields of OrderListInfo.Technician.
	 */
	public class Technician {
		public int acceptedOrderCount;
		public float rating;
		public int id;
		public int newOrderCount;
		public String mobile;
		public String portrait;
		public String gender;
		public String nickname;
		public String realName;
		public int repliedCount;
		public int payedOrderCount;
		public String storeAddress;
		public int finishedOrderCount;
		public ArrayList<String> areas;
		public int assessmentCount;
		public ArrayList<OrderListInfo.Services> services;
	}

	public int id;
	public Technician technician;
	public String orderNum;
	public Customer customer;
	public String assessment;
	/**
	 * Named items here, while OrderListInfo names its list serviceItems.
	 */
	public ArrayList<Items> items;
	public String assessmentPic3;
	public int rating;
	public String assessmentPic2;
	public String orderTime;
	public String assessmentPic1;
	public String reply;
	public int status;
	public String customerMobile;
	public String customerAddr;
	public String dateCreated;
	public int totalPrice;

	// 上门服务标识
	public boolean isHomeService;
	// 支付渠道
	public int payType;
	//优惠码信息
	public HashMap<String, Integer> discountRepeats;
}
