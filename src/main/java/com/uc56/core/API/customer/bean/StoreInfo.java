/*
 * Three flat region lists with no nesting; the hierarchy is rebuilt by ids, cities by province_id
 * and districts by city_id.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Region lists of system.information (and the bundled address_json).
 */
public class StoreInfo implements Serializable {

	private ArrayList<Province> province;
	private ArrayList<City> city;
	private ArrayList<District> district;

	public ArrayList<Province> getProvince() {
		return province;
	}

	public ArrayList<City> getCity() {
		return city;
	}

	public ArrayList<District> getDistrict() {
		return district;
	}

}
