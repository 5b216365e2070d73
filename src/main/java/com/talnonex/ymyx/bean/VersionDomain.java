/*
 * Plain public-field record pairing an integer version with a description and a url.
 */
package com.talnonex.ymyx.bean;

public class VersionDomain {

	public String description;
	public String url;
	public int version;
}
