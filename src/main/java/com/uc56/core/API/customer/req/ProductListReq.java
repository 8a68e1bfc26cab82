package com.uc56.core.API.customer.req;

/**
 * 功  能: 商品列表
 */
public class ProductListReq extends BaseReq {
    // 1=推荐2=最新3=和热门 (the request method name stays in BaseReq.method)
    public Object order_by;
    // 页码
    public Object page_no;
    // 条数
    public Object page_size;

    //商品分类
    public Object catalog_id;

    //搜索关键词
    public Object query;

    // 分类id
    public Object cid;

    //商家id
    public Object store_id;

    // 定位-纬度
    public Object latitude;
    // 定位-经度
    public Object longitude;
}
