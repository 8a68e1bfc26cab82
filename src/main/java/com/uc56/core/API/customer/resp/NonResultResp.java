/*
 * Response whose BaseResp payload is an array of NonResult, not a single bean.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.NonResult;

import java.io.Serializable;

public class NonResultResp extends BaseResp<NonResult[]> implements Serializable {
}
