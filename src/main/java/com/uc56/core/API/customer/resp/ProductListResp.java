package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.ProductList;

import java.io.Serializable;

/**
 * 功  能: 商品列表Resp
 */
public class ProductListResp extends BaseResp<ProductList> implements Serializable {
}
