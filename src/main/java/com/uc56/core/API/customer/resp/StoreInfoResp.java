/*
 * Store info response whose BaseResp payload is a StoreInfo bean, marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.StoreInfo;

import java.io.Serializable;

public class StoreInfoResp extends BaseResp<StoreInfo> implements Serializable {

}
