/*
 * Holds one fetched order as a Serializable bean with private fields, each read and replaced
 * through a plain getter and setter with no checks or copying. It covers much of Order's data, but
 * the types differ: order_status_id is a String, pickup_address is a PickupAddress, and the
 * collections are typed as List. It adds order_date_start and has no status label, distances,
 * placed date, settlement amount, comment, store or tips, so copying into an Order needs explicit
 * mapping and conversion.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class OrderGetOrder implements Serializable {
    // 取货地址
    private PickupAddress pickup_address;
    // 送货地址
    private Address shipping_address;
    // 订单总金额
    private String order_total;
    // 展示id
    private String display_id;
    // 订单id
    private String order_id;
    // 流水号
    private String txn_id;
    // 订单支付信息
    private OrderPayment order_payment;
    // 取货日期
    private String order_date_start;
    // 购买日期
    private String order_date_purchased;
    // 订单状态id
    private String order_status_id;
    // 订单商品列表
    private List<OrderProduct> order_products;
    // 订单变更历史
    private List<OrderHistory> order_history;
    // 订单费用信息列表
    private List<PriceInfos> price_infos;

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

    /**
     * Status is a String here, so copying it into Order's Integer field requires Integer.valueOf,
     * which throws NumberFormatException for a value such as "" or "abc".
     */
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

    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    /**
     * Uses PickupAddress rather than Address, unlike the shipping address beside it.
     */
    public PickupAddress getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(PickupAddress pickup_address) {
        this.pickup_address = pickup_address;
    }

    /**
     * Start date is an unparsed String, and any format passes unchecked.
     */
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

    /**
     * Returns the stored list itself, so changes made through it alter this object's products.
     */
    public List<OrderProduct> getOrder_products() {
        return order_products;
    }

    /**
     * Accepts any List implementation; if an unmodifiable one is stored, later add calls through
     * the getter throw UnsupportedOperationException.
     */
    public void setOrder_products(List<OrderProduct> order_products) {
        this.order_products = order_products;
    }

    public List<OrderHistory> getOrder_history() {
        return order_history;
    }

    public void setOrder_history(List<OrderHistory> order_history) {
        this.order_history = order_history;
    }

    public List<PriceInfos> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(List<PriceInfos> price_infos) {
        this.price_infos = price_infos;
    }
}
