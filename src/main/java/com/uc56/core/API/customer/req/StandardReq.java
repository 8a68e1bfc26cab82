/*
 * Request that carries only a method field, declared again in this class.
 */
package com.uc56.core.API.customer.req;

public class StandardReq extends BaseReq {
    public Object method;
}
