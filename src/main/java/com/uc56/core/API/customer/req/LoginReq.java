/*
 * Login request made of a telephone login name and a verification code.
 */
package com.uc56.core.API.customer.req;

public class LoginReq extends BaseReq {
    //登录名
    public Object telephone;
    //验证码
    public Object verify_code;
}
