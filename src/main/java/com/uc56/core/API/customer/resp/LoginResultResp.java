/*
 * Login response whose BaseResp payload is a LoginResult bean, marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.LoginResult;

import java.io.Serializable;

public class LoginResultResp extends BaseResp<LoginResult> implements Serializable {
}
