package com.uc56.core.API.customer.req;

/**
 * 功  能: 获取会员，包含了地址列表
 */
public class UserReq extends BaseReq {

}
