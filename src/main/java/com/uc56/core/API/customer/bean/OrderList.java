/*
 * One page of orders whose entries are StartCheckout objects; total_results is a string, so parse
 * it before paging arithmetic.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of orders.
 */
public class OrderList implements Serializable {

	private String total_results;
	private ArrayList<StartCheckout> orders;

	public String getTotal_results() {
		return total_results;
	}

	public ArrayList<StartCheckout> getOrders() {
		return orders;
	}

}
