package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;

import java.io.Serializable;

/**
 * 功  能: 用户更新接口
 */

public class UserUpdateResp extends BaseResp implements Serializable {
}
