package com.uc56.customer.android.bean;

import java.io.Serializable;

/**
 * Display price of a store item; no code reads its fields.
 */
public class DisplayPrices implements Serializable {
}
