package com.uc56.customer.android.bean;

/**
 * Same thing as the API Store.
 */
public class Store extends com.uc56.core.API.customer.bean.Store {
}
