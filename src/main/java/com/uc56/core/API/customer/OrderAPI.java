/*
 * Wraps the order calls: listing with paging, location and a status filter, fetching one order,
 * cancelling, activating and counting. Every call except the list reuses OrderGetReq, changing
 * only order_id and the method string. The response class passed to request() decides how each
 * reply is parsed. One shared instance is kept, and every getInstance call replaces its context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.req.OrderGetReq;
import com.uc56.core.API.customer.req.OrderListReq;
import com.uc56.core.API.customer.resp.OrderCountsResp;
import com.uc56.core.API.customer.resp.OrderGetResp;
import com.uc56.core.API.customer.resp.OrderListResp;

public class OrderAPI extends BaseAPI {
    private static OrderAPI instance;

    private OrderAPI(Context context) {
        super(context);
    }

    public static OrderAPI getInstance(Context context) {
        if (instance == null) {
            instance = new OrderAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * The coordinates are boxed Doubles, so null can be passed and is stored as null. status_ids
     * is a single string passed through unchanged.
     */
    public void getOrders(int page_no, int page_size,Double latitube,Double longitude, String status_ids, APIListener<OrderListResp> apiListener) {
        OrderListReq req = new OrderListReq();
        req.page_no = page_no;
        req.page_size = page_size;
        req.status_ids = status_ids;
        req.latitude = latitube;
        req.longitude = longitude;

        req.method = "kancart.order.list";
        request(req, apiListener, OrderListResp.class);
    }

    public void getOrderDetail(String order_id, APIListener<OrderGetResp> apiListener) {
        OrderGetReq req = new OrderGetReq();
        req.order_id = order_id;

        req.method = "kancart.order.get";
        request(req, apiListener, OrderGetResp.class);
    }

    /**
     * The reply is parsed as the plain BaseResp, so no order payload is typed.
     */
    public void cancleOrder(String order_id, APIListener<BaseResp> apiListener) {
        OrderGetReq req = new OrderGetReq();
        req.order_id = order_id;
        req.method = "kancart.order.cancel";
        request(req, apiListener, BaseResp.class);
    }

    /**
     * Same request shape as the detail call, with a different method string, and the reply is also
     * read as OrderGetResp.
     */
    public void activateOrder(String order_id, APIListener<OrderGetResp> apiListener) {
        OrderGetReq req = new OrderGetReq();
        req.order_id = order_id;
        req.method = "kancart.order.activate";
        request(req, apiListener, OrderGetResp.class);
    }

    /**
     * Only the method string is set; order_id keeps whatever value OrderGetReq starts with.
     */
    public void getOrderCount(APIListener<OrderCountsResp> apiListener){
        OrderGetReq req = new OrderGetReq();
        req.method = "kancart.order.count";
        request(req, apiListener, OrderCountsResp.class);
    }
}
