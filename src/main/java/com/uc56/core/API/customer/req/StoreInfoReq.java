package com.uc56.core.API.customer.req;

/**
 * 功  能: 商家信息
 */
public class StoreInfoReq extends BaseReq {
}
