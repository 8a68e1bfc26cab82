/*
 * Shipping method update response whose BaseResp payload is the ShoppingcartUpdateShippingMethod
 * bean, not the request class; it is marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.ShoppingcartUpdateShippingMethod;

import java.io.Serializable;

public class ShoppingcartUpdateShippingMethodResp extends BaseResp<ShoppingcartUpdateShippingMethod> implements Serializable {
}
