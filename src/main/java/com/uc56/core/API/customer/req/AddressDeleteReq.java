/*
 * Request that names one delivery address by its id, for deletion.
 */
package com.uc56.core.API.customer.req;

public class AddressDeleteReq extends BaseReq {
    // 收货地址id
    public Object address_id;
}
