package com.uc56.core.API.customer.req;

/**
 * 功  能: 系统配置
 */
public class SystemConfigReq extends BaseReq {

}
