/*
 * Lists products for the user's cached location, fetched from ProductAPI one page at a time, with
 * pageTitle passed as the query argument. initView builds the title bar, the list with its footer,
 * the adapter and a ScrollPaging helper, and execute then starts the first load. A pull-to-refresh
 * empties the list and resets pageNo to 1. Reaching the last row raises pageNo, locks paging and
 * loads again. Both paths end in productsListListener, which unlocks paging, stops the refresh
 * spinner, appends returned products to the list the adapter shows and caches any returned stores.
 */
package com.uc56.android.act.tabpage;

import android.view.View;
import android.widget.AdapterView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.IO.StoreCacheManager;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ProductDetailActivityEntry;
import com.uc56.android.act.entry.SearchActivityEntry;
import com.uc56.android.act.product.adapter.StoreCommodityAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.location.UC56Location;
import com.uc56.android.views.MenuField;
import com.uc56.android.views.Menubar;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

/**
 * 周边都买啥Page
 */
public class PurchaseNeighborTabPage extends BaseTabPage {


    /**
     * Each getInstance call replaces this with a newly built page, so it always points at the
     * latest page built, never a reused one.
     */
    public static PurchaseNeighborTabPage instance;

    public static final MenuField MENU_FIELD = MenuField.PURCHASE_NEIGHBOR;

    private HomeActivity context;

    private PullToRefreshListView listView;

    private ScrollPaging scrollPaging;

    /**
     * 1-based page number sent to getProductList. The scroll listener raises it, a refresh resets
     * it, and onFail lowers it again.
     */
    private int pageNo = 1;

    private StoreCommodityAdapter adapter;

    /**
     * Used as the title text and also as the query argument in loadData, so the two-argument
     * factory changes both what is shown and what is requested.
     */
    private String pageTitle = "周边都买啥";

    private View footerView;

    // 记录是否进入了NeibgnfortabPage还是说是ProductListPage进入的，供适配器判断UI逻辑使用
    private boolean isNerghborTabPage;

    /**
     * The adapter's backing list. The click listener indexes it by row position, so any change to
     * it is followed by notifyDataSetChanged.
     */
    private ArrayList<ProductDetail> productList = new ArrayList<ProductDetail>();

    private View.OnClickListener onDrawerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            context.toggleMenu();
        }

    };

    private View.OnClickListener onSearchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchActivityEntry.toSearchActivity(context);
        }
    };
    
    private AdapterView.OnItemClickListener commodityClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer is added as not selectable, so only product rows reach this listener and
            // position maps straight onto productList.
            ProductDetailActivityEntry.toProductDetailActivity(context, "", productList.get(position).getProduct_id());
        }

    };

    /**
     * Set by a pull-to-refresh. It stays true until a response that carries products clears
     * productList and then resets it.
     */
    private boolean onRefresh;

    public PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Empties the screen at once. If a later page arrives before the refresh response,
            // onComplate clears it again, so only page 1 data remains.
            productList.clear();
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
        public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult) {

        }

        @Override
        public void lastPositionVisible(int position, int totalItemCount, int totalResult) {
            // The lock keeps ScrollPaging from firing again for the same page until onComplate or
            // onFail unlocks it.
            pageNo ++;
            scrollPaging.setLock(true);
            loadData();
        }

        @Override
        public void allDataLoaded() {
            listView.getRefreshableView().removeFooterView(footerView);
        }
    };

    public PurchaseNeighborTabPage() {}

    /**
     * Used by the one-argument factory. It marks the page as the neighbour tab, so initView picks
     * the three-argument adapter constructor.
     */
    private PurchaseNeighborTabPage(HomeActivity context) {
        super(context, R.layout.page_purchase_neighbor);
        this.context = context;
        isNerghborTabPage = true;
    }
    
    /**
     * Leaves isNerghborTabPage false, so initView uses the two-argument adapter constructor with
     * the given title.
     */
    private PurchaseNeighborTabPage(HomeActivity context, String pageTitle) {
        super(context, R.layout.page_purchase_neighbor);
        this.context = context;
        this.pageTitle = pageTitle;
    }

    @Override
    public void onShow() {
        Menubar.getInstance(this.context).resetIcon(1);
        // Records this page's simple class name as the last page shown.
        KancartApplication.lastPage = this.getClass().getSimpleName();
    }

    @Override
    public void execute() {
        // Loads whatever pageNo holds, which is 1 for a freshly built page.
        loadData();
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void initView() {

        setTitle(TitleArgBuilder.getLeftAndRightIconTitle(context,
                pageTitle,
                R.drawable.icon_global_navbar_drawer, onDrawerClick,
                R.drawable.icon_global_navbar_search, onSearchClick));

        listView = (PullToRefreshListView) findViewById(R.id.listview1);

        footerView = inflater.inflate(R.layout.view_footer_listitem, null);
        // The footer is added before setAdapter, an order older ListView releases required.
        // Passing false keeps it from receiving item clicks.
        listView.getRefreshableView().addFooterView(footerView, null, false);

        if (isNerghborTabPage) {
            adapter = new StoreCommodityAdapter(context, productList, true);
        } else {
            adapter = new StoreCommodityAdapter(context, productList);
        }
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(commodityClickListener);

        listView.setOnRefreshListener(onRefreshListener);

        // Uses the same pageSize that loadData sends, so ScrollPaging's page boundaries match the
        // pages the server returns.
        scrollPaging = new ScrollPaging(listView.getRefreshableView(), ContextProperties.getConfig().pageSize, scrollPagingListener);

    }

    public static PurchaseNeighborTabPage getInstance(HomeActivity context) {
        // Every call builds a new page, so state such as pageNo and productList never carries over
        // from the previous instance.
        instance = null;
        instance = new PurchaseNeighborTabPage(context);
        return instance;
    }
    
    public static PurchaseNeighborTabPage getInstance(HomeActivity context, String pageTitle) {
        instance = null;
        instance = new PurchaseNeighborTabPage(context, pageTitle);
        return instance;
    }

    @Override
    public MenuField getMenuField() {
        return MENU_FIELD;
    }
    
    private void loadData() {

        // The cached location is read on every load, so each page uses the latest coordinates.
        // They are passed to getProductList longitude first.
        UC56Location uc56Location = CacheManager.UC56Location.get();

        double latitude = uc56Location.getLatitude();
        double longtitude = uc56Location.getLongitude();

        // 请求标签下的商品列表
        ProductAPI.getInstance(context).getProductList(pageNo, ContextProperties.getConfig().pageSize, pageTitle, null, null, longtitude, latitude, productsListListener);

    }

    private APIListener<ProductListResp> productsListListener = new APIListener<ProductListResp>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplate(ProductListResp t) {

            // All three resets run before the data checks, so an empty or null result still stops
            // the spinner and re-enables paging.
            loading(false);

            scrollPaging.setLock(false);

            listView.onRefreshComplete();

            ProductList productList = t.getInfo();

            // A null info leaves the list as it was. A response with no products also leaves
            // onRefresh set, so the next non-empty response still clears first.
            if(productList != null){
                ArrayList<ProductDetail> productDetails = productList.getProducts();
                if(productDetails != null && productDetails.size() != 0){
                    if (onRefresh) {
                        PurchaseNeighborTabPage.this.productList.clear();
                        onRefresh = false;
                    }
                    PurchaseNeighborTabPage.this.productList.addAll(productDetails);
                    adapter.notifyDataSetChanged();
                }

                // Stores are cached only when the list is non-empty, so an empty answer keeps the
                // existing store cache.
                ArrayList<Store> storeList = t.getInfo().getStores();
                if(storeList != null && storeList.size() != 0){
                    StoreCacheManager.updateStore(storeList);
                }
            }

        }

        @Override
        public void onFail(ApiException e) {
            // Resets the same UI state as onComplate and leaves the list as it was. A failed next
            // page is asked for again on the next scroll to the end.
            loading(false);
            scrollPaging.setLock(false);
            listView.onRefreshComplete();
            // Never goes below 1, so a failed first page or refresh is asked for again as page 1.
            if (pageNo > 1) {
                pageNo --;
            }
        }
    };

}
