/*
 * Declares no fields of its own, so it carries only BaseReq's data.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class UserLogoutReq extends BaseReq {
// 快递员登出
}
