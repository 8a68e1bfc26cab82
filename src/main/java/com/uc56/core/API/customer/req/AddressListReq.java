/*
 * Request for a paged list of delivery addresses: page number and page size.
 */
package com.uc56.core.API.customer.req;

public class AddressListReq extends BaseReq {
    //页数
    public Object page_no;
    // 每页数量
    public Object page_size;
}
