package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A status change of an order; no screen reads its fields.
 */
public class OrderHistory implements Serializable {
}
