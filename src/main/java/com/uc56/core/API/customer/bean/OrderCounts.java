/*
 * Holds a list of OrderCount entries. The list is returned and replaced by reference, not copied.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCounts implements Serializable {
    private ArrayList<OrderCount> order_counts;

    public ArrayList<OrderCount> getOrder_counts() {
        return order_counts;
    }

    public void setOrder_counts(ArrayList<OrderCount> order_counts) {
        this.order_counts = order_counts;
    }
}
