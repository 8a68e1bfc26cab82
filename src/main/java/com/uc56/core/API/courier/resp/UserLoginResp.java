/*
 * Response type extending the raw BaseResp, with no type argument and no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

import java.io.Serializable;

public class UserLoginResp extends BaseResp implements Serializable {

}
