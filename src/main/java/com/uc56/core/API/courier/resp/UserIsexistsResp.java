/*
 * Response type that fixes BaseResp's type parameter to UserIsexists and adds nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.UserIsexists;

import java.io.Serializable;

public class UserIsexistsResp extends BaseResp<UserIsexists> implements Serializable {

}
