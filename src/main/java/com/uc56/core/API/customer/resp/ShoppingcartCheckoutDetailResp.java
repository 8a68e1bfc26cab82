/*
 * Checkout detail response whose BaseResp payload is a ShoppingcartCheckoutDetail bean; the class
 * is marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;

import java.io.Serializable;

public class ShoppingcartCheckoutDetailResp extends BaseResp<ShoppingcartCheckoutDetail> implements Serializable {
}
