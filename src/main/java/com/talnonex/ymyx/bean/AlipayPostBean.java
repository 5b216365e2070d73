/*
 * Carries a single public payinfo string and nothing else.
 */
package com.talnonex.ymyx.bean;

public class AlipayPostBean {
	public String payinfo;
}
