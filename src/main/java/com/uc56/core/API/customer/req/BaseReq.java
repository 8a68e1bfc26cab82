/*
 * Common base for every request here, carrying the method name and a request alias.
 */
package com.uc56.core.API.customer.req;

public abstract class BaseReq {
    //请求方法
    public Object method;
    //请求别名
    public Object req_tag;
}
