package com.uc56.customer.android.bean;

import java.io.Serializable;

/**
 * Base price of a store item; no code reads its fields.
 */
public class BasePrice implements Serializable {
}
