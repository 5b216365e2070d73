/*
 * Holds the server-signed prepay fields that a payment call needs, filled from the server's JSON
 * reply.
 */
package com.talnonex.ymyx.bean;

/**
 * 微信支付的预支付信息,由服务端签名后返回("package"在解析前改名为packageValue)
 */
public class PayInfo {
	public String appid;
	public String noncestr;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;
	public String packageValue;
}
