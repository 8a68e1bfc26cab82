/*
 * Holds three String-to-String lookup tables as a Serializable bean, each read or replaced whole
 * through its getter and setter. Every getter returns the stored map itself, so edits made through
 * it change this object. A field is null until set, and a HashMap lookup of a missing key returns
 * null.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.HashMap;

public class SystemInfo implements Serializable {
    // 订单状态
    private HashMap<String, String> order_status;
    // 配送失败原因
    private HashMap<String, String> deliver_fail;
    // 接单失败原因
    private HashMap<String, String> accept_fail;


    /**
     * Returns null if never set, so check before calling get.
     */
    public HashMap<String, String> getOrder_status() {
        return order_status;
    }

    public void setOrder_status(HashMap<String, String> order_status) {
        this.order_status = order_status;
    }

    public HashMap<String, String> getDeliver_fail() {
        return deliver_fail;
    }

    public void setDeliver_fail(HashMap<String, String> deliver_fail) {
        this.deliver_fail = deliver_fail;
    }

    /**
     * Passing null to the setter clears this table.
     */
    public HashMap<String, String> getAccept_fail() {
        return accept_fail;
    }

    public void setAccept_fail(HashMap<String, String> accept_fail) {
        this.accept_fail = accept_fail;
    }
}
