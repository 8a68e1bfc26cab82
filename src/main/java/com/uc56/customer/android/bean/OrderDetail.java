/*
 * Serializable data holder for one order: private fields with matching getters and setters, and no
 * logic, validation or conversion. Dates, tax and insurance are kept as raw strings, the status
 * history as an OrderStatus array, and the order lines as nested OrderDetail instances in
 * order_items. No serialVersionUID is declared, so Java computes one from the class shape, and any
 * field change makes earlier serialized instances fail to deserialize.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    private String order_id;
    private String display_id;
    private String uname;
    private String currency;
    /**
     * Serializing an instance also writes the nested Address, PaymentMethod, OrderStatus and
     * PriceInfo objects; any non-null one that is not Serializable makes writeObject throw
     * NotSerializableException.
     */
    private Address shipping_address;
    private PaymentMethod payment_method;
    private String shipping_insurance;
    private String coupon;
    private OrderStatus order_status[];
    private String last_status_id;
    private String order_tax;
    private String order_date_start;
    private String order_date_finish;
    private String order_date_purchased;
    /**
     * Typed as OrderDetail itself, so each line item is a full order-shaped object, and
     * serialization walks this array recursively.
     */
    private OrderDetail order_items[];
    private PriceInfo price_infos[];
    private String orderType;

    /**
     * item_title and order_statu are flat single values kept alongside the structured fields;
     * nothing here keeps order_statu in step with order_status or last_status_id.
     */
    private String item_title;
    private String order_statu;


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


    public String getUname() {
        return uname;
    }


    public void setUname(String uname) {
        this.uname = uname;
    }


    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public Address getShipping_address() {
        return shipping_address;
    }


    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }


    public PaymentMethod getPayment_method() {
        return payment_method;
    }


    public void setPayment_method(PaymentMethod payment_method) {
        this.payment_method = payment_method;
    }


    public String getShipping_insurance() {
        return shipping_insurance;
    }


    public void setShipping_insurance(String shipping_insurance) {
        this.shipping_insurance = shipping_insurance;
    }


    public String getCoupon() {
        return coupon;
    }


    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }


    /**
     * Array getters and setters pass the same array reference with no copy, so changing an element
     * through either side changes this object's state.
     */
    public OrderStatus[] getOrder_status() {
        return order_status;
    }


    public void setOrder_status(OrderStatus[] order_status) {
        this.order_status = order_status;
    }


    public String getLast_status_id() {
        return last_status_id;
    }


    public void setLast_status_id(String last_status_id) {
        this.last_status_id = last_status_id;
    }


    public String getOrder_tax() {
        return order_tax;
    }


    public void setOrder_tax(String order_tax) {
        this.order_tax = order_tax;
    }


    /**
     * Date strings are stored exactly as given; no format is checked or parsed here.
     */
    public String getOrder_date_start() {
        return order_date_start;
    }


    public void setOrder_date_start(String order_date_start) {
        this.order_date_start = order_date_start;
    }


    public String getOrder_date_finish() {
        return order_date_finish;
    }


    public void setOrder_date_finish(String order_date_finish) {
        this.order_date_finish = order_date_finish;
    }


    public String getOrder_date_purchased() {
        return order_date_purchased;
    }


    public void setOrder_date_purchased(String order_date_purchased) {
        this.order_date_purchased = order_date_purchased;
    }


    public OrderDetail[] getOrder_items() {
        return order_items;
    }


    public void setOrder_items(OrderDetail[] order_items) {
        this.order_items = order_items;
    }


    public PriceInfo[] getPrice_infos() {
        return price_infos;
    }


    public void setPrice_infos(PriceInfo[] price_infos) {
        this.price_infos = price_infos;
    }


    public String getOrderType() {
        return orderType;
    }


    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getOrder_statu() {
        return order_statu;
    }

    public void setOrder_statu(String order_statu) {
        this.order_statu = order_statu;
    }
}
