/*
 * Adds new_telephone and password to BaseReq as untyped public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 修改手机号码
public class UserChangetelReq extends BaseReq {
    public Object new_telephone;
    public Object password;
}
