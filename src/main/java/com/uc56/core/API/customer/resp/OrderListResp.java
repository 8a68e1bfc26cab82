package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.OrderList;

import java.io.Serializable;

/**
 * 功  能: 订单列表Resp
 */
public class OrderListResp extends BaseResp<OrderList> implements Serializable {
}
