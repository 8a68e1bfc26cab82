package com.uc56.core.API.customer.req;

/**
 * 功  能: 获取用户身份信息
 */
public class UserAvatarReq extends BaseReq {

}
