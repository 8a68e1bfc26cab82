/*
 * Customer response whose BaseResp payload is a CustomerEncapsulated bean, and which is marked
 * serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.CustomerEncapsulated;

import java.io.Serializable;

public class CustomerResp extends BaseResp<CustomerEncapsulated> implements Serializable {
}
