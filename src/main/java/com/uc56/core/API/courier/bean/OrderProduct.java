package com.uc56.core.API.courier.bean;

/**
 * Same JSON as the customer OrderProduct.
 */
public class OrderProduct extends com.uc56.core.API.customer.bean.OrderProduct {
}
