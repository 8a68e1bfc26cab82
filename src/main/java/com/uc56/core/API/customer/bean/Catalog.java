/*
 * Only the catalog id is kept, and it has no setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A home page product catalog.
 */
public class Catalog implements Serializable {

	private String catalog_id;

	public String getCatalog_id() {
		return catalog_id;
	}

}
