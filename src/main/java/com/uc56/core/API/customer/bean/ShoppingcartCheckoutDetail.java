/*
 * Holds what a checkout step needs from the cart: a shipping address and a pickup address, each
 * paired with a validity flag, plus the price lines, the offered payment methods, whether payment
 * is allowed, the orders under review and message strings. It is a plain data holder. Getters
 * return the stored lists and array themselves, so changes made through them alter this object.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingcartCheckoutDetail implements Serializable {
    private Address shipping_address;
    private Address pickup_address;
    /**
     * Primitive flags default to false, so a value that was never set reads as invalid rather than
     * unknown.
     */
    private boolean valid_shipping_address;
    private boolean valid_pickup_address;
    private ArrayList<PriceInfo> price_infos;
    private ArrayList<PaymentMethod> payment_methods;
    private boolean allow_payment;
    /**
     * Each ReviewOrder in turn holds its own list of CartProduct lines.
     */
    private ArrayList<ReviewOrder> review_orders;
    /**
     * Declared with the brackets after the name, but it is an ordinary String array.
     */
    private String messages[];

    public Address getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(Address pickup_address) {
        this.pickup_address = pickup_address;
    }

    public ArrayList<PriceInfo> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfo> price_infos) {
        this.price_infos = price_infos;
    }

    public ArrayList<PaymentMethod> getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(ArrayList<PaymentMethod> payment_methods) {
        this.payment_methods = payment_methods;
    }

    public ArrayList<ReviewOrder> getReview_orders() {
        return review_orders;
    }

    public void setReview_orders(ArrayList<ReviewOrder> review_orders) {
        this.review_orders = review_orders;
    }

    public boolean isValid_shipping_address() {
        return valid_shipping_address;
    }

    public void setValid_shipping_address(boolean valid_shipping_address) {
        this.valid_shipping_address = valid_shipping_address;
    }

    public boolean isValid_pickup_address() {
        return valid_pickup_address;
    }

    public void setValid_pickup_address(boolean valid_pickup_address) {
        this.valid_pickup_address = valid_pickup_address;
    }

    public boolean isAllow_payment() {
        return allow_payment;
    }

    public void setAllow_payment(boolean allow_payment) {
        this.allow_payment = allow_payment;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }


}
