package com.uc56.core.API.courier.bean;

/**
 * Same JSON as the customer Store.
 */
public class Store extends com.uc56.core.API.customer.bean.Store {
}
