/*
 * Sends two asynchronous requests at startup, one for the home catalog and one for the category
 * list. Each response is stored in its in-memory cache when it arrives. The start and failure
 * callbacks do nothing, so a failed request leaves that cache unchanged.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.CategoryAPI;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.API.customer.resp.CategoriesResp;
import com.uc56.core.API.exception.ApiException;

public class HomeDataInitAction implements InitAction {
	
	public HomeDataInitAction() {
	}

	@Override
	public void init(Context context) {
		// This success line is logged before either request has answered.
		LogCat.d("INIT", "HomeDataInitAction success!");
		
		ProductAPI.getInstance(context).getHomeCatalog(new APIListener<CatalogsResp>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onComplate(CatalogsResp t) {
				// A catalog response whose list is null or empty is not stored, so any catalog
				// already cached is kept.
				if(t.getInfo().getCatalogs() != null && t.getInfo().getCatalogs().size() != 0)
					CacheManager.HomeCatalogCache.set(t);
			}
			@Override
			public void onFail(ApiException e) {
				
			}
			
		});
		
		CategoryAPI.getInstance(context).getCategories(new APIListener<CategoriesResp>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFail(ApiException e) {
			}
			@Override
			public void onComplate(CategoriesResp t) {
				// Category responses are cached with no emptiness check.
				CacheManager.CategoiresCache.set(t);
			}
		});
		
	}

}
