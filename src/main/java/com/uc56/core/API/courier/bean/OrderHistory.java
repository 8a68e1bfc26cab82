package com.uc56.core.API.courier.bean;

/**
 * Same JSON as the customer OrderHistory.
 */
public class OrderHistory extends com.uc56.core.API.customer.bean.OrderHistory {
}
