package com.uc56.customer.android.bean;

/**
 * Same thing as the courier OrderStatus.
 */
public class OrderStatus extends com.uc56.core.API.courier.bean.OrderStatus {
}
