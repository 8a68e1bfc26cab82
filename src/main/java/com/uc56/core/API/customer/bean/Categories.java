/*
 * Wraps the categories array of the reply; read-only, with no setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of category.list.
 */
public class Categories implements Serializable {

	private ArrayList<Category> categories;

	public ArrayList<Category> getCategories() {
		return categories;
	}

}
