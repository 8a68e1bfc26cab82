package com.uc56.customer.android.bean;

/**
 * Same thing as the API Address.
 */
public class Address extends com.uc56.core.API.customer.bean.Address {
}
