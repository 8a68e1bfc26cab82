package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.ProductDetailParent;

import java.io.Serializable;

/**
 * 功  能: 商品详情Resp
 */
public class ProductDetailResp extends BaseResp<ProductDetailParent> implements Serializable {



}
