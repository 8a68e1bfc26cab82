/*
 * Adds no fields, so it carries only what BaseReq holds.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class SystemInformationReq extends BaseReq {
    // 获取系统配置信息
}
