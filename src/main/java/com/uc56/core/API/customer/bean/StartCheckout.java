/*
 * Holds the full record of one order: its identifiers, status, total, payment, shipping and pickup
 * addresses, dates, product lines, status history, distances, comment, price lines, store and a
 * tips string. It is a plain data holder with a getter and a setter for each field and no logic.
 * Lists and nested objects are returned and stored by reference. Order wraps one instance of this
 * class under its order field.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StartCheckout implements Serializable {
    /**
     * The label and order_status_id are separate fields. Nothing here keeps them consistent, so
     * setting one does not update the other.
     */
    private String order_status_label;
    /**
     * order_id and display_id are separate strings, and the class does not derive either one from
     * the other.
     */
    private String order_id;
    private String display_id;
    /**
     * Kept as a String, so it must be parsed before any arithmetic and keeps whatever format it
     * was given.
     */
    private String order_total;
    private String txn_id;
    private String order_status_id;
    private OrderPayment order_payment;
    /**
     * Both addresses use OrderAddress, not the Address type used by ShoppingcartCheckoutDetail.
     */
    private OrderAddress shipping_address;
    private OrderAddress pickup_address;

    /**
     * The dates are plain strings, with no parsing or format check here.
     */
    private String order_date_start;
    private String order_date_purchased;

    private ArrayList<OrderProduct> order_products;
    private ArrayList<OrderHistory> order_history;

    /**
     * These are boxed Doubles, so either distance can be null when not set. Auto-unboxing a null
     * value throws NullPointerException.
     */
    private Double delivery_distance;
    private Double pickup_distance;
    private String comment;//留言
    private String placed_date;//下单时间
    /**
     * The price lines are held apart from order_total. The class neither sums them nor compares
     * them with it.
     */
    private ArrayList<PriceInfo> price_infos;

    /**
     * The store is held by reference, and the getter hands back that same object, so changes made
     * to it show through this order.
     */
    private Store store;
    private String tips;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDisplay_id() {
        return display_id;
    }

    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(String order_status_id) {
        this.order_status_id = order_status_id;
    }

    public OrderPayment getOrder_payment() {
        return order_payment;
    }

    public void setOrder_payment(OrderPayment order_payment) {
        this.order_payment = order_payment;
    }

    public OrderAddress getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(OrderAddress shipping_address) {
        this.shipping_address = shipping_address;
    }

    public OrderAddress getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(OrderAddress pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getOrder_date_start() {
        return order_date_start;
    }

    public void setOrder_date_start(String order_date_start) {
        this.order_date_start = order_date_start;
    }

    public String getOrder_date_purchased() {
        return order_date_purchased;
    }

    public void setOrder_date_purchased(String order_date_purchased) {
        this.order_date_purchased = order_date_purchased;
    }

    public ArrayList<OrderProduct> getOrder_products() {
        return order_products;
    }

    public void setOrder_products(ArrayList<OrderProduct> order_products) {
        this.order_products = order_products;
    }

    public ArrayList<OrderHistory> getOrder_history() {
        return order_history;
    }

    public void setOrder_history(ArrayList<OrderHistory> order_history) {
        this.order_history = order_history;
    }

    public ArrayList<PriceInfo> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfo> price_infos) {
        this.price_infos = price_infos;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Double getPickup_distance() {
        return pickup_distance;
    }

    public void setPickup_distance(Double pickup_distance) {
        this.pickup_distance = pickup_distance;
    }

    public Double getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(Double delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public String getPlaced_date() {
        return placed_date;
    }

    public void setPlaced_date(String placed_date) {
        this.placed_date = placed_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
