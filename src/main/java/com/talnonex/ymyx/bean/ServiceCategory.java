/*
 * Plain public-field record of a service category's id, name, and creation and update strings.
 */
package com.talnonex.ymyx.bean;

public class ServiceCategory {
	public String dateCreated;
	public int id;
	public String lastUpdated;
	public String serviceName;

}
