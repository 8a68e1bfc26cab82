/*
 * Read-only store summary. distance is a string and opening a boxed Boolean, so parse distance
 * before using it as a number and check opening for null first, because unboxing null throws.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A store; distance is in km, opening tells whether it takes orders now.
 */
public class Store implements Serializable {

	private String store_id;
	private String name;
	private String address;
	private String logo;
	private String distance;
	private Boolean opening;

	public String getStore_id() {
		return store_id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getLogo() {
		return logo;
	}

	public String getDistance() {
		return distance;
	}

	public Boolean getOpening() {
		return opening;
	}

}
