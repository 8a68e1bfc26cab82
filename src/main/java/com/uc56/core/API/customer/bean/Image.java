/*
 * Holds one image URL string; ProductDetail keeps a list of these.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * One gallery image of a product.
 */
public class Image implements Serializable {

	private String image;

	public String getImage() {
		return image;
	}

}
