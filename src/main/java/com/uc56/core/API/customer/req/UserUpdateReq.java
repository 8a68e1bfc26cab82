package com.uc56.core.API.customer.req;

/**
 * Profile fields are typed Object and stay null until set.
 */
public class UserUpdateReq extends BaseReq {

    //用户名
    public Object name;
    //邮箱
    public Object email;
    //手机号
    public Object telephone;
    //性别
    public Object sex;
    //省
    public Object province;
    //市
    public Object city;
    //区
    public Object district;

}
