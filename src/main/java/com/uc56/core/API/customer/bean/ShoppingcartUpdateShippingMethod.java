/*
 * Holds cart state as a product count, two checkout flags, CartProduct lines and price lines, with
 * getters and setters only.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingcartUpdateShippingMethod implements Serializable {
    /**
     * These use the boxed Integer and Boolean types, unlike the primitives in ShoppingcartItems,
     * so each can be null when unset. Unboxing a null value throws NullPointerException.
     */
    private Integer cart_products_count;
    private Boolean valid_to_checkout;
    private Boolean allow_guest_checkout;
    private ArrayList<CartProduct> cart_products;
    private ArrayList<PriceInfo> price_infos;

    public Integer getCart_products_count() {
        return cart_products_count;
    }

    public void setCart_products_count(Integer cart_products_count) {
        this.cart_products_count = cart_products_count;
    }

    /**
     * The Boolean getters use the get prefix rather than is, so code that looks for
     * isValid_to_checkout will not find them.
     */
    public Boolean getValid_to_checkout() {
        return valid_to_checkout;
    }

    public void setValid_to_checkout(Boolean valid_to_checkout) {
        this.valid_to_checkout = valid_to_checkout;
    }

    public Boolean getAllow_guest_checkout() {
        return allow_guest_checkout;
    }

    public void setAllow_guest_checkout(Boolean allow_guest_checkout) {
        this.allow_guest_checkout = allow_guest_checkout;
    }

    public ArrayList<CartProduct> getCart_products() {
        return cart_products;
    }

    public void setCart_products(ArrayList<CartProduct> cart_products) {
        this.cart_products = cart_products;
    }

    public ArrayList<PriceInfo> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfo> price_infos) {
        this.price_infos = price_infos;
    }
}
