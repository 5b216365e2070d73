/*
 * Plain public-field record of one service item, with its category, a list of Discount entries,
 * price and finalPrice, priority and reservation count. No field has behaviour.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class ServiceDetailInfo {

	public String banner;
	public ServiceCategory category;
	public String dateCreated;
	public String description;
	public ArrayList<Discount> discounts;
	public int finalPrice;
	public String icon;
	public int id;
	public boolean isPopularized;
	public String itemName;
	public int price;
	public int priority;
	public String title;
	public int totalReservation;
	
	/**
	 * Discount is a non-static inner class, so each Discount instance needs an enclosing
	 * ServiceDetailInfo to be created.
	 */
	public class Discount{
		public float coefficient;
		public String description;
		public String discountDetail;
		public int id;
		public int operater;
		public int priority;
		public boolean repeatable;
		public int reppeatTimes;
		public int type;
	}
	
}
