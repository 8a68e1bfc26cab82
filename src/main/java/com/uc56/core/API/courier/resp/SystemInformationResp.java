/*
 * Response type that fixes BaseResp's type parameter to SystemInfo and adds nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SystemInfo;

import java.io.Serializable;

public class SystemInformationResp extends BaseResp<SystemInfo> implements Serializable {

}
