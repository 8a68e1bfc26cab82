package com.uc56.core.API.courier.bean;

/**
 * Reply of expressman.order.get: {order}.
 */
public class OrderParent extends OrderGetInfo {
}
