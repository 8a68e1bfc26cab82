/*
 * Wraps the catalogs array of the reply; read-only, with no setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of catalog.list.
 */
public class Catalogs implements Serializable {

	private ArrayList<Catalog> catalogs;

	public ArrayList<Catalog> getCatalogs() {
		return catalogs;
	}

}
