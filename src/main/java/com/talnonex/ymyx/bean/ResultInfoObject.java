/*
 * Public-field result record with code, status and message, the same shape as ErrorInfo.
 */
package com.talnonex.ymyx.bean;

public class ResultInfoObject {
	public int code;
	public String status;
	public String message;
}
