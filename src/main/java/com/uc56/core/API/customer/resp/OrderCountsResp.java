package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.OrderCounts;

import java.io.Serializable;

/**
 * 功  能: 订单各状态商品数量
 */
public class OrderCountsResp extends BaseResp<OrderCounts> implements Serializable {


}
