/*
 * Cart line: price is a boxed Double, so it can be null and unboxing it would then throw; qty is a
 * primitive int and defaults to 0.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A product line of the shopping cart.
 */
public class CartProduct implements Serializable {

	private String product_id;
	private String name;
	private String image;
	private Double price;
	private int qty;

	public String getProduct_id() {
		return product_id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public Double getPrice() {
		return price;
	}

	public int getQty() {
		return qty;
	}

}
