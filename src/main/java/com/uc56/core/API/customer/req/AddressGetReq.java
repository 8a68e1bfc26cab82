/*
 * Request that looks up one delivery address by its id.
 */
package com.uc56.core.API.customer.req;

public class AddressGetReq extends BaseReq {
    //收货地址id
    public Object address_id;

}
