/*
 * Adds telephone, password and name to BaseReq as untyped public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 快递员注册
public class UserRegisterReq extends BaseReq {
    public Object telephone;
    public Object password;
    public Object name;
}
