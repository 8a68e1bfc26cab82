/*
 * Holds one banner's image URL; SystemConfig carries a list of these.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * A home page banner image.
 */
public class Banner implements Serializable {

	private String image_url;

	public String getImage_url() {
		return image_url;
	}

}
