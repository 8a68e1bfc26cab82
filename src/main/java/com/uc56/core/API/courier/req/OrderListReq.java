/*
 * Adds coordinates, status_ids, order_by and paging through page_no and page_size, all untyped
 * public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderListReq extends BaseReq {
    public Object longitude;
    public Object latitude;
    public Object status_ids;
    public Object order_by;
    public Object page_no;
    public Object page_size;
}
