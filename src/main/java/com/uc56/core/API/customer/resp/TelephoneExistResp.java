/*
 * Telephone existence response whose BaseResp payload is a TelephoneIsExist bean, marked
 * serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.TelephoneIsExist;

import java.io.Serializable;

public class TelephoneExistResp extends BaseResp<TelephoneIsExist> implements Serializable {
}
