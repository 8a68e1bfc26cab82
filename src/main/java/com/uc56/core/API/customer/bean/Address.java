/*
 * Saved delivery address that code may edit before sending it: name, phone, street and the three
 * region names have setters, while address_id and is_default have none. is_default is a string
 * flag, not a boolean, so compare it with "1" rather than testing it as true.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A saved delivery address; is_default is "1" for the default one.
 */
public class Address implements Serializable {

	/**
	 * No setter and no constructor fill it, so an Address built in code has a null id.
	 */
	private String address_id;
	private String name;
	private String telephone;
	private String address;
	private String province;
	private String city;
	private String district;
	private String is_default;

	public String getAddress_id() {
		return address_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getIs_default() {
		return is_default;
	}

}
