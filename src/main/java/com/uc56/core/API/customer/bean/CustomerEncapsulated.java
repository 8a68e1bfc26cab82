/*
 * Wraps the customer object of the reply; getCustomer returns it unchanged.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * Reply of user.get and user.update.
 */
public class CustomerEncapsulated implements Serializable {

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

}
