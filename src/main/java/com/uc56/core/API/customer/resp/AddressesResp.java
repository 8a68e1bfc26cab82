/*
 * Response whose BaseResp payload is an Addresses bean; the class is marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Addresses;

import java.io.Serializable;

public class AddressesResp extends BaseResp<Addresses> implements Serializable {
}
