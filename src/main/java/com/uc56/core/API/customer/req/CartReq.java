/*
 * Cart request with no fields of its own beyond the inherited method and alias.
 */
package com.uc56.core.API.customer.req;

public class CartReq extends BaseReq {
}
