/*
 * Wraps a single OrderGetOrder in a Serializable holder with a plain getter and setter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class OrderGetInfo implements Serializable {
    private OrderGetOrder order;

    public OrderGetOrder getOrder() {
        return order;
    }

    public void setOrder(OrderGetOrder order) {
        this.order = order;
    }
}
