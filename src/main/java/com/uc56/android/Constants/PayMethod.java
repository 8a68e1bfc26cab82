package com.uc56.android.Constants;

/**
 * 支付方式
 *
 */
public final class PayMethod {

	/**
	 * 线上支付
	 */
	public static final String OnlinePay = "线上支付";
	/**
	 * 货到付款
	 */
	public static final String OfflinePay = "货到付款";
	
}
