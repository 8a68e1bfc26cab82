/*
 * Groups the cart products of one review order in a list held by reference, with a getter and a
 * setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewOrder implements Serializable {
    private ArrayList<CartProduct> cart_products;

    public ArrayList<CartProduct> getCart_products() {
        return cart_products;
    }

    public void setCart_products(ArrayList<CartProduct> cart_products) {
        this.cart_products = cart_products;
    }
}
