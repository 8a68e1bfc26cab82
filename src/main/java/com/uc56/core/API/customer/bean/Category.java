/*
 * A category's id and display name, both strings with no setters.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A product category.
 */
public class Category implements Serializable {

	private String category_id;
	private String name;

	public String getCategory_id() {
		return category_id;
	}

	public String getName() {
		return name;
	}

}
