/*
 * Read-only page of courier orders; total_results is a string, so parse it before comparing it
 * with the list size.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of courier orders.
 */
public class OrderList implements Serializable {

	private String total_results;
	private ArrayList<Order> orders;

	public String getTotal_results() {
		return total_results;
	}

	public ArrayList<Order> getOrders() {
		return orders;
	}

}
