package com.uc56.core.API.customer.req;

/**
 * Has the same fields as AddressAddReq plus address_id, but does not extend it. A change to one
 * class does not reach the other.
 */
public class AddressUpdateReq extends BaseReq {
    // 收货地址id
    public Object address_id;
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
    // 电话
    public Object telephone;
    // 省/份
    public Object province;
}
