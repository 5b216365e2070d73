/*
 * Public-field record of an error code, status string and message.
 */
package com.talnonex.ymyx.bean;

public class ErrorInfo {
	public int code;
	public String status;
	public String message;
}
