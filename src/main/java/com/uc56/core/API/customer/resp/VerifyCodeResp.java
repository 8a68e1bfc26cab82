package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;

import java.io.Serializable;

/**
 * 功  能: 验证码
 */
public class VerifyCodeResp extends BaseResp<Object> implements Serializable {
}
