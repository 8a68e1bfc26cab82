/*
 * Read-only address attached to an order: a contact name, the three region names and the street
 * line, with no id or phone, unlike the saved Address.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * Pickup or shipping address of an order.
 */
public class OrderAddress implements Serializable {

	private String name;
	private String province;
	private String city;
	private String district;
	private String address;

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

}
