/*
 * Request that sends one telephone number, under the existence check's request type.
 */
package com.uc56.core.API.customer.req;

public class UserExistsReq extends BaseReq {
    // 电话号码
    public Object telephone;
}
