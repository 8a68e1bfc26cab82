package com.uc56.customer.android.bean;

/**
 * Same thing as the API PriceInfo.
 */
public class PriceInfo extends com.uc56.core.API.customer.bean.PriceInfo {
}
