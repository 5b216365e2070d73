/*
 * Serializable order record, used in LoginUserInfoObject.orders. Its nested types are inner
 * classes that are also Serializable. When an inner-class instance is serialized, Java writes its
 * hidden reference to the enclosing OrderListInfo, which is itself Serializable, so an order and
 * its parts serialize as one graph.
 */
package com.talnonex.ymyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each nested type fixes its own serialVersionUID at 1L, so stored streams stay readable only
	 * while field changes remain compatible.
	 */
	public class Customer implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String sign;
		public int type;
		public int id;
		public String portrait;
		public String nickname;
		public String realName;
	}

	/**
	 * A service name paired with its id; OrderDetailInfo reuses this type as well.
	 */
	public class Services implements Serializable {
		private static final long serialVersionUID = 1L;
		public String serviceName;
		public int id;
	}

	public class ServiceItems implements Serializable {
		private static final long serialVersionUID = 1L;
		public int finalPrice;
		public int id;
		public int priority;
		public int price;
		public Services serviceCategory;
		public String title;
		public String itemName;
	}

	/**
	 * Lacks the mobile and storeAddress fields that OrderDetailInfo.Technician has.
	 */
	public class Technician implements Serializable {
		private static final long serialVersionUID = 1L;
		public int acceptedOrderCount;
		public float rating;
		public int id;
		public int newOrderCount;
		public String portrait;
		public String gender;
		public String nickname;
		public String realName;
		public int repliedCount;
		public int payedOrderCount;
		public int finishedOrderCount;
		public ArrayList<String> areas;
		public int assessmentCount;
		public ArrayList<Services> services;
	}

	public int id;
	public Technician technician;
	public String orderNum;
	public Customer customer;
	public String assessment;
	/**
	 * Unlike OrderDetailInfo.Items, these entries carry no discounts list.
	 */
	public ArrayList<ServiceItems> serviceItems;
	public String assessmentPic3;
	public int rating;
	public String assessmentPic2;
	public String orderTime;
	public String assessmentPic1;
	public String reply;
	public int status;
	public String customerMobile;
	public String dateCreated;
	public int totalPrice;
}
