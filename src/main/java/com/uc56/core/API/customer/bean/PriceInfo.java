/*
 * One typed price line; callers find a line by comparing type with a PriceInfoType's string, e.g.
 * TIP.getType() gives "tip".
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A price line (subtotal, tip, total, ...) of a cart or order.
 */
public class PriceInfo implements Serializable {

	private String type;
	private String price;

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Values of type that callers pick lines by.
	 */
	public enum PriceInfoType {
		SUBTOTAL("subtotal"), TIP("tip");

		/**
		 * The wire value compared with PriceInfo.type; the constant's own name plays no part in
		 * matching.
		 */
		private final String type;

		PriceInfoType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

}
