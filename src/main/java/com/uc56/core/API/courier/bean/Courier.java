package com.uc56.core.API.courier.bean;

import com.uc56.core.API.customer.bean.Customer;

/**
 * The courier account sent by expressman.user.get (under the name "customer").
 */
public class Courier extends Customer {
}
