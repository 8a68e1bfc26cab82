/*
 * Checkout start response whose BaseResp payload is a StartCheckout bean, marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.StartCheckout;

import java.io.Serializable;

public class CheckoutStartResp extends BaseResp<StartCheckout> implements Serializable {
}
