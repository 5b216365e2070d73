/*
 * Priced service item with int price and finalPrice, a priority, and a list of
 * ServiceDetailInfo.Discount entries.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class OrderCaculateInfo {
	public int finalPrice;
	public int priority;
	public ArrayList<ServiceDetailInfo.Discount> discounts;
	public int price;
	public String itemName;
	public String title;
	public int id;
}
