/*
 * Request removing a quantity of a cart line by its id, with extra string parameters.
 */
package com.uc56.core.API.customer.req;

import java.util.HashMap;

public class ShoppingcartRemoveItemReq extends BaseReq {

    //购物车商品ID
    public Object cart_product_id;
    //数量
    public Object qty;
    public HashMap<String, String> _params;
}
