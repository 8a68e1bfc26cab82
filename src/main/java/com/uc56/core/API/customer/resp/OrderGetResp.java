package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Order;

import java.io.Serializable;

/**
 * 功  能: 订单详情Resp
 */
public class OrderGetResp extends BaseResp<Order> implements Serializable {



}
