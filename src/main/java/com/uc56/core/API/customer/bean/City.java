/*
 * Region-list city with every field settable, so code can build one by hand as well as read it
 * from a reply. province_id points at a Province's province_id, and District.city_id points back
 * at city_id; code and nameSpelling travel with the name.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A city of the region list.
 */
public class City implements Serializable {

	private String city_id;
	private String province_id;
	private String name;
	private String code;
	private String nameSpelling;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNameSpelling() {
		return nameSpelling;
	}

	public void setNameSpelling(String nameSpelling) {
		this.nameSpelling = nameSpelling;
	}

}
