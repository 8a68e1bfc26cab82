/*
 * Reads and changes the shopping cart: fetching the cart or its checkout detail, setting item
 * quantities, choosing the shipping cost and setting addresses. The item calls turn two parallel
 * comma-separated strings into products[id]=qty entries in the request's _params map. The shorter
 * overloads delegate with a null request tag. Replies are parsed as ShoppingcartItemsResp,
 * ShoppingcartCheckoutDetailResp or plain BaseResp depending on the call. One instance is shared,
 * and every getInstance call replaces its context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.google.gson.Gson;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.req.CartReq;
import com.uc56.core.API.customer.req.ShoppingcartAddItemReq;
import com.uc56.core.API.customer.req.ShoppingcartAddressUpdateReq;
import com.uc56.core.API.customer.req.ShoppingcartCheckoutDetailReq;
import com.uc56.core.API.customer.req.ShoppingcartUpdateItemReq;
import com.uc56.core.API.customer.req.ShoppingcartUpdateShippingMethodReq;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;

import java.util.HashMap;

public class ShoppingcartAPI extends BaseAPI {
    private static ShoppingcartAPI instance;

    private ShoppingcartAPI(Context context) {
        super(context);
    }

    public static ShoppingcartAPI getInstance(Context context) {
        if (instance == null) {
            instance = new ShoppingcartAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void getCheckoutShoppingcartDetail(APIListener<ShoppingcartCheckoutDetailResp> apiListener) {
        ShoppingcartCheckoutDetailReq req = new ShoppingcartCheckoutDetailReq();
        req.method = "kancart.shoppingcart.checkout.detail";
        request(req, apiListener, ShoppingcartCheckoutDetailResp.class);
    }

    public void getShoppingCartItems(APIListener<ShoppingcartItemsResp> apiListener) {
        CartReq req = new CartReq();
        req.method = "kancart.shoppingcart.get";
        request(req, apiListener, ShoppingcartItemsResp.class);
    }

    /**
     * The int reward is autoboxed to Integer, and the tag is left null.
     */
    public void updateItemShoppingCart(String productIds, String productQtys,int reward, APIListener<ShoppingcartItemsResp> apiListener){
        updateItemShoppingCart(productIds, productQtys, reward, apiListener , null);
    }

    public void updateItemShoppingCart(String productIds, String productQtys,Integer reward, APIListener<ShoppingcartItemsResp> apiListener ,String reqTag){
        ShoppingcartUpdateItemReq req = new ShoppingcartUpdateItemReq();
        // A new map is built per request, so entries from an earlier call never carry over.
        req._params = new HashMap<>();
        // Ids and quantities are paired by position: ids "12,34" with quantities "1,3" give
        // products[12]=1 and products[34]=3. A shorter quantity list throws
        // ArrayIndexOutOfBoundsException, and extra quantities are ignored. A repeated id keeps
        // its last quantity, and a null string throws NullPointerException.
        String[] idStrs = productIds.split(",");
        String[] productQtyStrs = productQtys.split(",");
        for (int i=0;i<idStrs.length;i++){
            req._params.put("products[" + idStrs[i] + "]", productQtyStrs[i]);
        }
        // The reward argument is stored in shipping_cost and may be null when this overload is
        // called directly.
        req.shipping_cost = reward;
        // This is null when reached through the four-argument overload.
        req.req_tag = reqTag;
        req.method = "kancart.shoppingcart.update";
        request(req, apiListener, ShoppingcartItemsResp.class);
    }

    public void addItemsShoppingCart(String productIds, String productQtys, APIListener<ShoppingcartItemsResp> apiListener){
        addItemsShoppingCart(productIds, productQtys, apiListener , null);
    }

    /**
     * Builds the same products[id]=qty map as the update call, with the same pairing rules and the
     * same method string. It differs only in the request class and in setting no shipping cost.
     */
    public void addItemsShoppingCart(String productIds, String productQtys, APIListener<ShoppingcartItemsResp> apiListener ,String reqTag){
        ShoppingcartAddItemReq req = new ShoppingcartAddItemReq();
        req._params = new HashMap<>();
        String[] idStrs = productIds.split(",");
        String[] productQtyStrs = productQtys.split(",");
        for (int i=0;i<idStrs.length;i++){
            req._params.put("products[" + idStrs[i] + "]", productQtyStrs[i]);
        }
        req.req_tag = reqTag;
        req.method = "kancart.shoppingcart.update";
        request(req, apiListener, ShoppingcartItemsResp.class);
    }

    public void updateShippingMethod(String shipping_cost,APIListener<ShoppingcartItemsResp> apiListener , String reqTag){
        ShoppingcartUpdateShippingMethodReq req = new ShoppingcartUpdateShippingMethodReq();
        // Here shipping_cost is a string, passed through unchanged.
        req.shipping_cost = shipping_cost;
        req.req_tag = reqTag;
        req.method = "kancart.shoppingcart.shippingmethods.update";
        request(req, apiListener, ShoppingcartItemsResp.class);
    }
    /**
     * All three strings are copied unchanged, nulls included.
     */
    public void updateShoppingAddress(String shippingAddressId,String shippingAddress,String pickupAddress, APIListener<BaseResp> apiListener) {
        ShoppingcartAddressUpdateReq req = new ShoppingcartAddressUpdateReq();
        req.shipping_address_id = shippingAddressId;
        req.shipping_address = shippingAddress;
        req.pickup_address = pickupAddress;

        req.method = "kancart.shoppingcart.addresses.update";
        request(req, apiListener, BaseResp.class);
    }
    public void updateShoppingAddress(Address shippingAddress, APIListener<BaseResp> apiListener) {
        ShoppingcartAddressUpdateReq req = new ShoppingcartAddressUpdateReq();
        // The Address is serialized to JSON with Gson. A null address sends a null field rather
        // than Gson's "null" text, and the id and pickup fields are left unset.
        req.shipping_address = shippingAddress==null?null:new Gson().toJson(shippingAddress);

        req.method = "kancart.shoppingcart.addresses.update";
        request(req, apiListener, BaseResp.class);
    }
}
