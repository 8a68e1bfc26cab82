/*
 * Keeps only the payment method label of an order; it has no setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * Payment of an order; payment_method is the label shown to the customer.
 */
public class OrderPayment implements Serializable {

	private String payment_method;

	public String getPayment_method() {
		return payment_method;
	}

}
