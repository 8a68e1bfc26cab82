/*
 * Product record wrapped by the product.get and product-list replies, Serializable so it can
 * travel in Intent extras. Every field is read-only except qty, which code changes through setQty.
 * It holds both store_id and a nested Store, so either can identify the store; nothing here checks
 * that the two agree.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product; qty is the amount the customer picked (0 when the server leaves it out).
 */
public class ProductDetail implements Serializable {

	private String product_id;
	private String name;
	private String image;
	private ArrayList<Image> images;
	private String price;
	private String market_price;
	private String description;
	private String store_id;
	private Store store;
	private int qty;

	public String getProduct_id() {
		return product_id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	public String getPrice() {
		return price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getDescription() {
		return description;
	}

	public String getStore_id() {
		return store_id;
	}

	public Store getStore() {
		return store;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

}
