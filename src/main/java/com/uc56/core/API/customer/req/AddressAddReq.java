package com.uc56.core.API.customer.req;

/**
 * Fields are typed Object and start null, so nothing here checks their values.
 */
public class AddressAddReq extends BaseReq {
    // 收货地址
    public Object address;
    // 市/区
    public Object city;
    // 县/区
    public Object district;
    // 是否设置为默认地址 1=是 2=否
    public Object is_default;
    // 手机号
    public Object mobile;
    // 收货人
    public Object name;
    // 邮编
    public Object postcode;
    // 省/份
    public Object province;
    // 电话
    public Object telephone;
}
