package com.uc56.core.API.customer.req;

/**
 * 功  能: 添加订单评论
 */
public class ReviewAddReq extends BaseReq {
    //商品id
    public Object item_id;
    //品质评分
    public Object quality_rating;
    //效能评分
    public Object efficacy_rating;
    //服务评分
    public Object service_rating;
    //内容
    public Object content;
}
