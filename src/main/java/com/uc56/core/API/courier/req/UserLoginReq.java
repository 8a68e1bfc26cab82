/*
 * Adds telephone and password to BaseReq as untyped public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 快递员登录
public class UserLoginReq extends BaseReq {
    public Object telephone;
    public Object password;
}
