package com.uc56.core.API.courier.bean;

/**
 * Same JSON as the customer OrderPayment.
 */
public class OrderPayment extends com.uc56.core.API.customer.bean.OrderPayment {
}
