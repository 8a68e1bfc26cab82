package com.uc56.core.API.customer.req;

/**
 * 功  能: 评论列表
 */
public class ReviewListReq extends BaseReq {
    //商品ID
    public Object item_id;
    //数量
    public Object page_size;
    //页码
    public Object page_no;

}
