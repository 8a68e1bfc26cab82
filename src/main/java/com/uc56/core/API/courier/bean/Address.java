package com.uc56.core.API.courier.bean;

/**
 * A courier-side address: same JSON as the customer Address.
 */
public class Address extends com.uc56.core.API.customer.bean.Address {
}
