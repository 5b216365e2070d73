/*
 * Plain public-field record holding a subset of ServiceDetailInfo's fields, without its category,
 * discounts or description.
 */
package com.talnonex.ymyx.bean;

public class TopServiceBean {

	public String banner;
	public int finalPrice;
	public String icon;
	public int id;
	public boolean isPopularized;
	public String itemName;
	public int price;
	public int priority;
	public String title;
}
