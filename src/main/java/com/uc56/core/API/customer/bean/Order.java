/*
 * Wraps a single StartCheckout under the field order, with a getter and a setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

public class Order implements Serializable {
    private StartCheckout order;

    public StartCheckout getOrder() {
        return order;
    }

    public void setOrder(StartCheckout order) {
        this.order = order;
    }
}
