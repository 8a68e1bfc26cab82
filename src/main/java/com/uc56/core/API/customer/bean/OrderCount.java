/*
 * Describes one order-status bucket: its status ids, its display name and its count, all held as
 * strings.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

public class OrderCount implements Serializable {
    private String status_ids;
    private String status_name;
    /**
     * A String rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String count;

    public String getStatus_ids() {
        return status_ids;
    }

    public void setStatus_ids(String status_ids) {
        this.status_ids = status_ids;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
