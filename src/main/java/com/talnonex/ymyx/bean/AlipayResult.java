/*
 * Pulls the resultStatus value out of a payment result string of semicolon-separated key={value}
 * parts; for resultStatus={x};memo={y} it yields x, and it stays null when no part starts with the
 * key.
 */
package com.talnonex.ymyx.bean;

/**
 * 支付宝返回的结果串 resultStatus={..};memo={..};result={..} 中的结果码
 */
public class AlipayResult {
	public String resultStatus;

	public AlipayResult(String raw) {
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}
}
