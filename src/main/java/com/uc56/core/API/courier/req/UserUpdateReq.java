/*
 * Adds name, no, sex, id_card and head_image to BaseReq, each an untyped public Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

// 修改快递员信息
public class UserUpdateReq extends BaseReq {
    public Object name;
    public Object no;
    public Object sex;
    public Object id_card;
    public Object head_image;
}
