/*
 * Request adding a product and quantity to the cart, plus a map of extra string parameters.
 */
package com.uc56.core.API.customer.req;

import java.util.HashMap;

public class ShoppingcartAddItemReq extends BaseReq {

    //商品ID
    public Object product_id;
    //数量
    public Object qty;
    public HashMap<String, String> _params;
}
