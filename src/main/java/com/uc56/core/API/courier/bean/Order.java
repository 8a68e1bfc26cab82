/*
 * Holds one order as a mutable, Serializable bean: ids, total, status, payment, two addresses,
 * distances, dates, products, history, price entries, settlement amount, comment, store and tips.
 * Every field is private and is reached through one getter and setter pair that reads or replaces
 * it with no checks, conversion or copying. Null passes through unchanged, and the list setters
 * keep the caller's own list object. Money uses mixed types: order_total is a String while
 * settle_amount and tips are Double, so any sum across them must parse the total first.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    // 订单id
    private String order_id;
    // 展示id
    private String display_id;
    // 订单总金额
    private String order_total;
    // 订单流水号
    private String txn_id;
    // 订单状态id
    private Integer order_status_id;
    // 订单状态标签
    private String order_status_label;
    // 支付信息
    private OrderPayment order_payment;
    // 配送地址
    private Address shipping_address;
    // 取货地址
    private Address pickup_address;
    // 取货距离
    private String pickup_distance;
    // 配送距离
    private String delivery_distance;
    // 下单时间
    private String order_date_purchased;
    // 下单日期
    private String placed_date;
    // 订单商品列表
    private ArrayList<OrderProduct> order_products;
    // 订单变更历史
    private ArrayList<OrderHistory> order_history;
    // 费用信息列表
    private ArrayList<PriceInfos> price_infos;
    // 结算金额
    private Double settle_amount;
    // 备注
    private String comment;
    // 门店
    private Store store;
    // 小费
    private Double tips;


    /**
     * Every field starts as null until its setter runs, so each getter can return null on a fresh
     * instance.
     */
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

    /**
     * The total stays a String, so arithmetic needs parsing first, for example "12.50" through new
     * BigDecimal("12.50"); a null or non-numeric value makes that parse throw.
     */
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
     * Boxed Integer, so an unset status returns null and unboxing it into an int throws
     * NullPointerException. OrderGetOrder keeps the same status as a String, so moving a value
     * between the two needs a conversion.
     */
    public Integer getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(Integer order_status_id) {
        this.order_status_id = order_status_id;
    }

    public OrderPayment getOrder_payment() {
        return order_payment;
    }

    public void setOrder_payment(OrderPayment order_payment) {
        this.order_payment = order_payment;
    }

    /**
     * Pickup and shipping addresses both use Address here, while OrderGetOrder types its pickup
     * address as PickupAddress, so the two cannot be assigned across without mapping.
     */
    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    public Address getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(Address pickup_address) {
        this.pickup_address = pickup_address;
    }

    /**
     * Purchase time and placed_date are kept as unparsed Strings; no format is checked, and
     * nothing ties the two values together.
     */
    public String getOrder_date_purchased() {
        return order_date_purchased;
    }

    public void setOrder_date_purchased(String order_date_purchased) {
        this.order_date_purchased = order_date_purchased;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this order's products directly.
     */
    public ArrayList<OrderProduct> getOrder_products() {
        return order_products;
    }

    /**
     * Stores the given list reference as is, so later changes made by the caller show through
     * here. The ArrayList parameter type rejects other List kinds at compile time.
     */
    public void setOrder_products(ArrayList<OrderProduct> order_products) {
        this.order_products = order_products;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    /**
     * Distances are Strings with no unit or numeric check, so comparing or sorting them needs
     * parsing first; compared as text, "9" sorts after "10".
     */
    public String getPickup_distance() {
        return pickup_distance;
    }

    public void setPickup_distance(String pickup_distance) {
        this.pickup_distance = pickup_distance;
    }

    public String getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(String delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public String getPlaced_date() {
        return placed_date;
    }

    public void setPlaced_date(String placed_date) {
        this.placed_date = placed_date;
    }

    public ArrayList<OrderHistory> getOrder_history() {
        return order_history;
    }

    public void setOrder_history(ArrayList<OrderHistory> order_history) {
        this.order_history = order_history;
    }

    public ArrayList<PriceInfos> getPrice_infos() {
        return price_infos;
    }

    public void setPrice_infos(ArrayList<PriceInfos> price_infos) {
        this.price_infos = price_infos;
    }

    /**
     * Boxed Double, so null means not set; unboxing null into a double throws
     * NullPointerException.
     */
    public Double getSettle_amount() {
        return settle_amount;
    }

    public void setSettle_amount(Double settle_amount) {
        this.settle_amount = settle_amount;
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

    /**
     * Like settle_amount, tips may be null, so add it to a total only after a null check.
     */
    public Double getTips() {
        return tips;
    }

    public void setTips(Double tips) {
        this.tips = tips;
    }
}
