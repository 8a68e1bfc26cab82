/*
 * Cart items response whose BaseResp payload is a ShoppingcartItems bean, and which is marked
 * serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.ShoppingcartItems;

import java.io.Serializable;

public class ShoppingcartItemsResp extends BaseResp<ShoppingcartItems> implements Serializable {
}
