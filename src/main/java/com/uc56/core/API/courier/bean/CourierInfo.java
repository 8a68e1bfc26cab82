/*
 * Holds one Courier in the public field customer, reachable directly or through getCourier and
 * setCourier.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class CourierInfo implements Serializable {
    public Courier customer;

    public Courier getCourier() {
        return customer;
    }

    public void setCourier(Courier courier) {
        this.customer = courier;
    }
}
