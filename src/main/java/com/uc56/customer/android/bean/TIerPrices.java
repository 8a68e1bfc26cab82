/*
 * Serializable element type for Prices.tier_prices with no fields, so its instances carry no data.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class TIerPrices implements Serializable {

}
