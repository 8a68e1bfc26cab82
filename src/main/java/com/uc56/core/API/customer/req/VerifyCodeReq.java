/*
 * Request that sends the telephone login name a verification code is asked for.
 */
package com.uc56.core.API.customer.req;

public class VerifyCodeReq extends BaseReq {
    //登录名
    public Object telephone;
}
