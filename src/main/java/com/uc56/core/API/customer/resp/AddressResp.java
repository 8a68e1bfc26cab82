/*
 * Response whose payload type parameter on BaseResp is a single Address, and which is
 * serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Address;

import java.io.Serializable;

public class AddressResp extends BaseResp<Address> implements Serializable {
}
