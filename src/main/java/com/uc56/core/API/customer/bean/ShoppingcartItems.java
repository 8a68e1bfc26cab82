/*
 * Holds cart contents as an item count, two checkout flags, CartProduct lines, price lines and
 * messages, with nothing beyond getters and setters.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingcartItems implements Serializable {
    /**
     * Unlike in Cart, the count here is a String and the lines are CartProduct rather than
     * ProductDetail, so the two types cannot be swapped for each other.
     */
    private String cart_items_count;
    /**
     * These are primitive booleans, so both flags read false when never set.
     */
    private boolean valid_to_checkout;
    private boolean allow_guest_checkout;
    private ArrayList<CartProduct> cart_items;
    private ArrayList<PriceInfo> price_infos;
    /**
     * A String array here, where Cart keeps its messages in an ArrayList.
     */
    private String messages[];

    public String getCart_items_count() {
        return cart_items_count;
    }

    public void setCart_items_count(String cart_items_count) {
        this.cart_items_count = cart_items_count;
    }

    public boolean isValid_to_checkout() {
        return valid_to_checkout;
    }

    public void setValid_to_checkout(boolean valid_to_checkout) {
        this.valid_to_checkout = valid_to_checkout;
    }

    public boolean isAllow_guest_checkout() {
        return allow_guest_checkout;
    }

    public void setAllow_guest_checkout(boolean allow_guest_checkout) {
        this.allow_guest_checkout = allow_guest_checkout;
    }

    public ArrayList<CartProduct> getCart_items() {
        return cart_items;
    }

    public void setCart_items(ArrayList<CartProduct> cart_items) {
        this.cart_items = cart_items;
    }

    public ArrayList<PriceInfo> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfo> price_infos) {
        this.price_infos = price_infos;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }
}
