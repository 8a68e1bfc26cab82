/*
 * Wraps the product object of the reply; getProduct returns it unchanged.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * Reply of product.get.
 */
public class ProductDetailParent implements Serializable {

	private ProductDetail product;

	public ProductDetail getProduct() {
		return product;
	}

}
