/*
 * Lists products near the cached location, one page at a time. With no "title" extra it shows what
 * neighbours bought; with one it lists products of the intent's "cid". Pull-to-refresh restarts at
 * page 1, and reaching the last row fetches the next page while ScrollPaging stays locked until
 * the response or failure arrives. Each response appends its products and caches the stores it
 * carries, and destroying a finishing screen ends the process.
 */
package com.uc56.android.act.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.system.ProcessUtil;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.IO.StoreCacheManager;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ProductDetailActivityEntry;
import com.uc56.android.act.entry.SearchActivityEntry;
import com.uc56.android.act.product.adapter.StoreCommodityAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class PurchaseNeighborActivity extends BaseActivity {

	private TextView emptyTipTV;
	/** list分页 */
	private ScrollPaging scrollPaging;
	/**
	 * 1-based page index shared by refresh, the pager and the list listener, which decrements it
	 * when a later page fails.
	 */
	private int pageNo = 1;
	private String pageTitle = "周边都买啥";
	private ArrayList<ProductDetail> productList = new ArrayList<ProductDetail>();
	private PullToRefreshListView listView;
	private View footerView;
	private StoreCommodityAdapter adapter;
	/**
	 * Set by pull-to-refresh so that the next non-empty response clears the list before adding to
	 * it.
	 */
	private boolean onRefresh;
	private boolean isNeighborTabPage;// 是否从「周边都买啥」tab页进入

	private View.OnClickListener onSearchClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SearchActivityEntry.toSearchActivity(context);
		}
	};

	private AdapterView.OnItemClickListener commodityClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens the detail screen with the product name as its title and the product id.
			ProductDetailActivityEntry.toProductDetailActivity(context, productList.get(position).getName(),productList.get(position).getProduct_id());
		}
	};

	public PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh() {
			productList.clear();
			if (isNeighborTabPage)
				adapter.clearViewCache();
			adapter.notifyDataSetChanged();
			pageNo = 1;
			onRefresh = true;
			loadData();

		}
	};

	private ScrollPagingListener scrollPagingListener = new ScrollPagingListener() {

		@Override
		public void scrollStateChanged(int startPosition, int endPosition) {
		}

		@Override
		public void reciprocalPositionVisible(int reciprocalPosition,
				int totalItemCount, int totalResult) {
		}

		@Override
		public void lastPositionVisible(int position, int totalItemCount,
				int totalResult) {
			// Asks for the next page and locks the pager so further scrolling cannot request again
			// until the response unlocks it.
			pageNo++;
			scrollPaging.setLock(true);
			loadData();

		}

		@Override
		public void allDataLoaded() {
			// Once every result is loaded the loading footer is removed from the list.
			listView.getRefreshableView()
					.removeFooterView(footerView);
		}
	};

	/**
	 * 商品列表回调
	 */
	private APIListener<ProductListResp> productsListListener = new APIListener<ProductListResp>() {

		@Override
		public void onStart() {
			// The footer spinner shows only while a page after the first is loading; the first
			// load relies on the screen loading indicator instead.
			if (pageNo == 1)
				footerView.setVisibility(View.GONE);
			else
				footerView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onComplate(ProductListResp resp) {
			loading(false);
			scrollPaging.setLock(false);
			listView.onRefreshComplete();
			ProductList products = resp.getInfo();
			if (products != null) {
				// Total results arrive as a string and feed the pager's end-of-data check;
				// Integer.parseInt throws on a null or non-numeric value.
				scrollPaging.setTotalResult(Integer.parseInt(products.getTotal_results()));
				ArrayList<ProductDetail> productDetails = products
						.getProducts();
				// An empty page shows the empty tip only if nothing has been loaded yet, so an
				// empty page 3 leaves the earlier rows in place.
				if (productDetails != null && productDetails.size() != 0) {
					emptyTipTV.setVisibility(View.GONE);
					if (onRefresh) {
						productList.clear();
						onRefresh = false;
					}
					productList.addAll(productDetails);
					adapter.notifyDataSetChanged();
				} else if (productList.isEmpty()) {
					emptyTipTV.setVisibility(View.VISIBLE);
				}
				// 缓存店铺信息
				ArrayList<Store> storeList = resp.getInfo().getStores();
				// Stores that come with the products are passed on to the store cache.
				if(storeList != null && storeList.size() != 0 )
					StoreCacheManager.updateStore(storeList);
			}
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
			scrollPaging.setLock(false);
			listView.onRefreshComplete();
			// A failed next page is asked for again on the next scroll to the end.
			if (pageNo > 1)
				pageNo--;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_purchase_neighbor);
		// Loading is switched on here because the list listener's onStart only toggles the footer.
		loading(true);
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogCat.d("PROC", "kill 周边 " + ProcessUtil.getMyPid());
		// Runs after super.onDestroy, so the base teardown finishes first. Only a close ends the
		// process; a rotation recreates the screen in it.
		if (isFinishing())
			ProcessUtil.killMyProcess();
	}

	@Override
	protected void initView() {

		loadTitle();
		listView = (PullToRefreshListView) findViewById(R.id.listview1);
		// The footer is added as a non-selectable list footer and is shown or hidden per page in
		// the list listener.
		footerView = inflater.inflate(R.layout.view_footer_listitem, null);
		listView.getRefreshableView().addFooterView(footerView, null, false);
		if(isNeighborTabPage)
			adapter = new StoreCommodityAdapter(context, productList,true);
		else
			adapter = new StoreCommodityAdapter(context, productList);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(
				commodityClickListener);
		listView.setOnRefreshListener(onRefreshListener);
		// The pager uses the same configured page size as the requests in loadData.
		scrollPaging = new ScrollPaging(listView.getRefreshableView(),
				ContextProperties.getConfig().pageSize, scrollPagingListener);
		emptyTipTV = (TextView) findViewById(R.id.textview1);
	}

	/**
	 * The presence of a "title" extra decides the mode: category list with that title, or the
	 * neighbour tab with the default title.
	 */
	private void loadTitle() {
		if (getIntent().hasExtra("title")) {
			pageTitle = getIntent().getStringExtra("title");
			isNeighborTabPage = false;
		} else {
			isNeighborTabPage = true;
		}
		setTitle(TitleArgBuilder.getBackAndRightIconTitle(context, pageTitle,
				R.drawable.icon_global_navbar_search, onSearchClick));
	}

	/**
	 * Reads the cached location on every call. Neighbour mode sends page, size and coordinates;
	 * category mode also sends the intent's "cid", with null for the other filters.
	 */
	private void loadData() {
		UC56Location locationCache = CacheManager.UC56Location.get();
		double lat = locationCache.getLatitude();
		double lon = locationCache.getLongitude();
		if (isNeighborTabPage) {
			ProductAPI.getInstance(context).getNeighborPurchasedList(pageNo,
					ContextProperties.getConfig().pageSize, lon, lat,
					productsListListener);
		} else {
			String cid = getIntent().getStringExtra("cid");
			ProductAPI.getInstance(context).getProductList(pageNo,
					ContextProperties.getConfig().pageSize, null, cid, null,
					lon, lat, productsListListener);
		}
	}

}
