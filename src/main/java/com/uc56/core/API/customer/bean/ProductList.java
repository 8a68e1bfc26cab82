/*
 * One page of products with the stores they refer to: match each ProductDetail's store_id against
 * Store.store_id in stores. total_results is a string.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of products with the stores they come from.
 */
public class ProductList implements Serializable {

	private String total_results;
	private ArrayList<ProductDetail> products;
	private ArrayList<Store> stores;

	public String getTotal_results() {
		return total_results;
	}

	public ArrayList<ProductDetail> getProducts() {
		return products;
	}

	public ArrayList<Store> getStores() {
		return stores;
	}

}
