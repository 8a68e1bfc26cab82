package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderParent;

import java.io.Serializable;

/**
 * 功能：快递员订单返回状态
 */
public class OrderResp extends BaseResp<OrderParent> implements Serializable {

}
