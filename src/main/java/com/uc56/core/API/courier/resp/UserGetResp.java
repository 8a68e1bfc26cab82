/*
 * Response type that fixes BaseResp's type parameter to CourierInfo and adds nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.CourierInfo;

import java.io.Serializable;

public class UserGetResp extends BaseResp<CourierInfo> implements Serializable {

}
