/*
 * Fetches the category list. getInstance shares one lazily built instance and replaces its context
 * on each call. getCategories sends a CategoryReq whose only field is the method string and parses
 * the reply as CategoriesResp.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.customer.req.CategoryReq;
import com.uc56.core.API.customer.resp.CategoriesResp;

public class CategoryAPI extends BaseAPI{
    private static CategoryAPI instance;

    private CategoryAPI(Context context) {
        super(context);
    }

    public static CategoryAPI getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }
    public void getCategories(APIListener<CategoriesResp> apiListener){
        // No fields besides the method name are set on this request.
        CategoryReq req = new CategoryReq();
        req.method = "kancart.category.list";
        request(req, apiListener , CategoriesResp.class);
    }
}
