package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 获取当前用户信息
public class UserGetReq extends BaseReq {
}
