/*
 * Adds new_password and old_password to BaseReq as public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class UserChangepwdReq extends BaseReq {
    public Object new_password;
    public Object old_password;
}
