/*
 * Response type that fixes BaseResp's type parameter to OrderList and adds nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderList;

import java.io.Serializable;

public class OrderListResp extends BaseResp<OrderList> implements Serializable {

}
