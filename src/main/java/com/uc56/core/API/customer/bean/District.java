/*
 * Region-list district with every field settable, so code can build one by hand as well as read it
 * from a reply. city_id points at a City's city_id, which in turn leads to its province; code and
 * nameSpelling travel with the name.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A district of the region list.
 */
public class District implements Serializable {

	private String district_id;
	private String city_id;
	private String name;
	private String code;
	private String nameSpelling;

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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
