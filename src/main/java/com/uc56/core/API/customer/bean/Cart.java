/*
 * Holds a snapshot of a shopping cart as plain fields with getters and setters and no logic: an
 * item count, two checkout flags, the product lines, the price lines and message strings.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车
 *
 */
public class Cart implements Serializable {
    /**
     * Kept as an int, so it reads 0 when never set. It is stored apart from cart_items, and
     * nothing here keeps the two in step.
     */
    private int cart_items_count;
    private boolean valid_to_checkout;
    private boolean allow_guest_checkout;
    private ArrayList<ProductDetail> cart_items;
    private ArrayList<PriceInfo> price_infos;
    /**
     * A list of strings, unlike the String array that ShoppingcartItems uses for messages.
     */
    private ArrayList<String> messages;

    public int getCart_items_count() {
        return cart_items_count;
    }

    public void setCart_items_count(int cart_items_count) {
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

    public ArrayList<ProductDetail> getCart_items() {
        return cart_items;
    }

    public void setCart_items(ArrayList<ProductDetail> cart_items) {
        this.cart_items = cart_items;
    }

    public ArrayList<PriceInfo> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfo> price_infos) {
        this.price_infos = price_infos;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
