/*
 * Adds and lists reviews of an item. Both calls copy string arguments into a request, set the
 * method string and hand it to the inherited request(), parsing each reply as the plain BaseResp.
 * A single shared instance is kept, and its context is overwritten on each getInstance call.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.req.ReviewAddReq;
import com.uc56.core.API.customer.req.ReviewListReq;

public class ReviewAPI extends BaseAPI {
    private static ReviewAPI instance;

    private ReviewAPI(Context context) {
        super(context);
    }

    public static ReviewAPI getInstance(Context context) {
        if (instance == null) {
            instance = new ReviewAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Ratings are strings passed through unchanged, with no range or format check here.
     */
    public void addReview(String item_id, String content, String efficacy_rating,
                          String quality_rating, String service_rating, APIListener<BaseResp> apiListener) {
        ReviewAddReq req = new ReviewAddReq();
        req.item_id = item_id;
        req.content = content;
        req.efficacy_rating = efficacy_rating;
        req.quality_rating = quality_rating;
        req.service_rating = service_rating;
        req.method = "kancart.review.add";

        request(req, apiListener, BaseResp.class);
    }

    /**
     * Paging values are strings here, unlike the int paging used by the address, order and product
     * calls.
     */
    public void getReviewList(String item_id, String page_no, String page_size, APIListener<BaseResp> apiListener) {
        ReviewListReq req = new ReviewListReq();
        req.item_id = item_id;
        req.page_no = page_no;
        req.page_size = page_size;
        req.method = "kancart.review.list";

        request(req, apiListener, BaseResp.class);
    }

}
