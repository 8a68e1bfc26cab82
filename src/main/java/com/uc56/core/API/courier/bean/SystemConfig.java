/*
 * Read-only list of Banner items, each giving only an image URL.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of system.config: the home page banners.
 */
public class SystemConfig implements Serializable {

	private ArrayList<Banner> banners;

	public ArrayList<Banner> getBanners() {
		return banners;
	}

}
