/*
 * Region-list province with settable fields; its province_id is what City.province_id refers to.
 * It holds the same four values as ProvinceModel, so one converts to the other by copying each
 * getter into the matching setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A province of the region list.
 */
public class Province implements Serializable {

	private String province_id;
	private String name;
	private String code;
	private String nameSpelling;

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
