/*
 * Response type that fixes BaseResp's type parameter to SystemConfig and adds nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SystemConfig;

import java.io.Serializable;

public class SystemConfigResp extends BaseResp<SystemConfig> implements Serializable {

}
