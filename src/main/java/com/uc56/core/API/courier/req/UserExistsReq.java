/*
 * Adds one untyped telephone field to BaseReq, accepting any object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 查询手机号是否已被注册
public class UserExistsReq extends BaseReq {
    public Object telephone;
}
