/*
 * Drives a home screen with a banner carousel above two tabbed product lists, each list loading
 * one product catalog page by page. execute() runs loadData, which takes the catalog list from a
 * cache or the API, then calls initData on a thread pool. initData waits for a cached location and
 * requests product pages. Each list's listener appends or replaces rows and unlocks its
 * ScrollPaging. Scrolling to the end of a list bumps its page number and asks for more, while
 * pull-to-refresh resets that list to page one. All of this rests on per-side state: a page
 * number, a refresh flag, a row list and a footer.
 */
package com.uc56.android.act.tabpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.views.CircleFlowIndicator;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.jalviren.androidutils.views.ViewFlow;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.Constants.Tags;
import com.uc56.android.IO.StoreCacheManager;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ProductDetailActivityEntry;
import com.uc56.android.act.entry.SearchActivityEntry;
import com.uc56.android.act.product.adapter.BannerImagesAdapter;
import com.uc56.android.act.product.adapter.StoreCommodityAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.location.UC56Location;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.bean.Banner;
import com.uc56.core.API.courier.resp.SystemConfigResp;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.StoreInfoAPI;
import com.uc56.core.API.customer.bean.Catalog;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class HomeTabPage extends BaseTabPage {

	public static final MenuField MENU_FIELD = MenuField.HOME;

    /**
     * Holds the page most recently built by getInstance, so the same page is reused while the same
     * HomeActivity asks for it.
     */
    public static HomeTabPage instance;

    private HomeActivity context;
    private RelativeLayout tabLeft;
    private ImageView tabLeftIV;
    private RelativeLayout tabRight;
    private ImageView tabRightIV;

    private PullToRefreshListView productsLeftLV;
    private PullToRefreshListView productsRightLV;
    private StoreCommodityAdapter productsLeftAdapter;
    private StoreCommodityAdapter productsRightAdapter;
    private CircleFlowIndicator circleFlowIndicator;
    private ViewFlow viewFlow;

    private ArrayList<Banner> bannerImages = new ArrayList<Banner>();
    private BannerImagesAdapter bannerAdapter;
    /**
     * Set only by the two tab click handlers; the item click listener uses it to choose which row
     * list a clicked position indexes.
     */
    private boolean isLeftTabSelected = true;
    private ArrayList<ProductDetail> productsLeftTabList = new ArrayList<ProductDetail>();
    private ArrayList<ProductDetail> productsRightTabList = new ArrayList<ProductDetail>();

    /**
     * Chooses which side initData requests; BOTH is used for the first load once catalogs are
     * known.
     */
    private enum InitDataType{
        BOTH,
        LEFT,
        RIGHT
    }
    private enum FooterType {
        LEFT,
        RIGHT
    }
    private View leftFooterView;
    private View rightFooterView;

    private ScrollPaging leftScrollPaging;
    private ScrollPaging rightScrollPaging;

    /**
     * One-based page numbers sent to the product API. They go up on each scroll to the end, back
     * to 1 on refresh, and down again when a later page fails.
     */
    private int leftPageNo = 1;
    private int rightPageNo = 1;

	/**
	 * Set by pull-to-refresh so the next successful response replaces the list instead of
	 * appending to it; cleared once that response is applied.
	 */
	private boolean onLeftRefresh;
	private boolean onRightRefresh;

	/**
	 * Only the first two entries are used: index 0 feeds the left list and index 1 the right list.
	 */
	private ArrayList<Catalog> catalogs = new ArrayList<Catalog>();

    private View.OnClickListener onDrawerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.toggleMenu();
        }
    };

    private View.OnClickListener onSearchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchActivityEntry.toSearchActivity(context, true);
        }
    };

    /**
     * One listener serves both list views. The position is read against whichever row list belongs
     * to the visible tab, using that product's name and id.
     */
    private AdapterView.OnItemClickListener commodityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isLeftTabSelected) {
                ProductDetailActivityEntry.toProductDetailActivity(context, productsLeftTabList.get(position).getName(), productsLeftTabList.get(position).getProduct_id());
            } else {
                ProductDetailActivityEntry.toProductDetailActivity(context, productsRightTabList.get(position).getName(), productsRightTabList.get(position).getProduct_id());
            }

        }
    };

    /**
     * Resets paging before reloading, so the request asks for page 1 and the response handler
     * clears the old rows.
     */
    private PullToRefreshBase.OnRefreshListener leftOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            leftPageNo = 1;
			onLeftRefresh = true;
            initData(InitDataType.LEFT);
        }
    };

    private PullToRefreshBase.OnRefreshListener rightOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            rightPageNo = 1;
			onRightRefresh = true;
            initData(InitDataType.RIGHT);
        }
    };

    private ScrollPagingListener leftScrollPagingListener = new ScrollPagingListener() {

        @Override
        public void scrollStateChanged(int startPosition, int endPosition) {

        }

        @Override
        public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult) {

        }

        // Fired by the left ScrollPaging when the last row shows. It moves to the next page and
        // shows the loading footer before the request goes out.
        @Override
        public void lastPositionVisible(int position, int totalItemCount, int totalResult) {
            leftPageNo ++;
            setFooterViewVisible(FooterType.LEFT, true);
            initData(InitDataType.LEFT);
        }

        @Override
        public void allDataLoaded() {
            //没有更多数据可以加载
            productsLeftLV.getRefreshableView().removeFooterView(leftFooterView);
        }
    };

    private ScrollPagingListener rightScrollPagingListener = new ScrollPagingListener() {
        @Override
        public void scrollStateChanged(int startPosition, int endPosition) {

        }

        @Override
        public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult) {

        }

        // Same as the left side, for the right list and the right catalog.
        @Override
        public void lastPositionVisible(int position, int totalItemCount, int totalResult) {
            rightPageNo ++;
            setFooterViewVisible(FooterType.RIGHT, true);
            initData(InitDataType.RIGHT);
        }

        @Override
        public void allDataLoaded() {
            //没有更多数据可以加载
            productsRightLV.getRefreshableView().removeFooterView(rightFooterView);
        }
    };

    /**
     * Fetches the home catalogs when none are cached. The loading state started here stays on
     * through initData and ends in a product listener's onComplate or onFail.
     */
    private APIListener<CatalogsResp> catalogsApiListener = new APIListener<CatalogsResp>() {
        @Override
        public void onStart() {
            HomeTabPage.this.loading(true);
        }

        @Override
        public void onComplate(CatalogsResp response) {

            // An empty catalog response keeps the current catalogs, loads nothing and ends the
            // loading state.
            if (response.getInfo().getCatalogs() == null
                    || response.getInfo().getCatalogs().size() == 0) {
                HomeTabPage.this.loading(false);
                return;
            }

			// The old catalogs are replaced, not merged, before both lists are loaded from the new
			// ones.
			catalogs.clear();
			catalogs.addAll(response.getInfo().getCatalogs());
			initData(InitDataType.BOTH);
        }

        @Override
        public void onFail(ApiException e) {
            HomeTabPage.this.loading(false);
        }
    };

    private APIListener<ProductListResp> leftProductsListListener = new APIListener<ProductListResp>() {

        @Override
        public void onStart() {

        }

        // Runs for both the first page and later pages. The pull-to-refresh state, the paging lock
        // and the footer are reset first, so each ends even when the response has no info.
        @Override
        public void onComplate(ProductListResp response) {
            HomeTabPage.this.loading(false);
            productsLeftLV.onRefreshComplete();
            leftScrollPaging.setLock(false);
            setFooterViewVisible(FooterType.LEFT, false);

			ProductList productList = response.getInfo();
			if (productList == null) {
				return;
			}
			// Gives ScrollPaging the server's total, which it uses to decide when allDataLoaded
			// fires and the footer is removed.
			leftScrollPaging.setTotalResult(Integer.parseInt(response.getInfo().getTotal_results()));
			ArrayList<ProductDetail> list = productList.getProducts();
			if (list == null || list.size() == 0) {
				if (onLeftRefresh) {
					productsLeftTabList.clear();
					productsLeftAdapter.notifyDataSetChanged();
					onLeftRefresh = false;
				}
				productsLeftLV.onRefreshComplete();
			} else {
				// On a refresh the old rows are dropped only once the response has arrived. An empty
				// later page keeps the rows already loaded.
				if(onLeftRefresh) {
					productsLeftTabList.clear();
					onLeftRefresh = false;
				}
				productsLeftTabList.addAll(list);
				productsLeftAdapter.notifyDataSetChanged();
				productsLeftLV.onRefreshComplete();
			}

			// Stores sent with the products go to StoreCacheManager only when the list is
			// non-empty; otherwise the method ends here.
			if (response.getInfo().getStores() == null || response.getInfo().getStores().size() == 0) {
				return;
			}

			StoreCacheManager.updateStore(response.getInfo().getStores());

        }

        @Override
        public void onFail(ApiException e) {
            HomeTabPage.this.loading(false);
            leftScrollPaging.setLock(false);
            productsLeftLV.onRefreshComplete();
            // A failed next page is asked for again on the next scroll to the end.
            if (leftPageNo > 1) {
                leftPageNo --;
            }
        }
    };

    private APIListener<ProductListResp> rightProductsListListener = new APIListener<ProductListResp>() {
        @Override
        public void onStart() {

        }

        // Same steps as the left listener, applied to the right list, its paging, its footer and
        // its refresh flag.
        @Override
        public void onComplate(ProductListResp response) {
            HomeTabPage.this.loading(false);

			productsRightLV.onRefreshComplete();
			rightScrollPaging.setLock(false);
			setFooterViewVisible(FooterType.RIGHT, false);

			ProductList productList = response.getInfo();
			if (productList == null) {
				return;
			}
			rightScrollPaging.setTotalResult(Integer.parseInt(response.getInfo().getTotal_results()));
			ArrayList<ProductDetail> list = productList.getProducts();
			if (list == null || list.size() == 0) {
				if (onRightRefresh) {
					productsRightTabList.clear();
					productsRightAdapter.notifyDataSetChanged();
					onRightRefresh = false;
				}
				productsRightLV.onRefreshComplete();
			} else {
				if(onRightRefresh) {
					productsRightTabList.clear();
					onRightRefresh = false;
				}
				productsRightTabList.addAll(list);
				productsRightAdapter.notifyDataSetChanged();
				productsRightLV.onRefreshComplete();
			}

			if (response.getInfo().getStores() == null || response.getInfo().getStores().size() == 0) {
				return;
			}

			StoreCacheManager.updateStore(response.getInfo().getStores());
        }

        @Override
        public void onFail(ApiException e) {
            HomeTabPage.this.loading(false);
			rightScrollPaging.setLock(false);
            productsRightLV.onRefreshComplete();
            // Steps back the page number that lastPositionVisible advanced, so the next scroll to
            // the end asks for the same page again; page 1 is never lowered.
            if (rightPageNo > 1) {
                rightPageNo --;
            }
        }
    };

    private APIListener<SystemConfigResp> systemConfigAPIListener = new APIListener<SystemConfigResp>() {
        @Override
        public void onStart() {

        }

        // The banner list is emptied first, so a response without banners leaves the carousel data
        // empty.
        @Override
        public void onComplate(SystemConfigResp response) {
            bannerImages.clear();
            if (!(response.getInfo() == null) && !(response.getInfo().getBanners() == null)) {
                bannerImages.addAll(response.getInfo().getBanners());
                bannerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(ApiException e) {

        }
    };

	/**
	 * Records this page's simple class name as the application's last shown page.
	 */
	public void onShow() {
        KancartApplication.lastPage = getClass().getSimpleName();
	}

	@Override
	public void execute() {
		loadData();
	}

	@Override
	public void onLeave() {

	}

	/**
	 * Shows the left indicator and list and hides the right ones. The flag set here decides which
	 * list item clicks read from.
	 */
	public void onTabLeftClick() {
        isLeftTabSelected = true;
        tabLeftIV.setVisibility(View.VISIBLE);
        tabRightIV.setVisibility(View.GONE);
        productsLeftLV.setVisibility(View.VISIBLE);
        productsRightLV.setVisibility(View.GONE);
	}

	public void onTabRightClick() {
        isLeftTabSelected = false;
        tabLeftIV.setVisibility(View.GONE);
        tabRightIV.setVisibility(View.VISIBLE);
        productsLeftLV.setVisibility(View.GONE);
        productsRightLV.setVisibility(View.VISIBLE);
	}

    private void loadViewflowImages() {
        StoreInfoAPI.getInstance(context).getConfig(systemConfigAPIListener);
    }

    /**
     * GONE, not INVISIBLE, so a hidden footer takes no space at the bottom of the list.
     */
    private void setFooterViewVisible(FooterType footerType, boolean isVisible){
        if(footerType.equals(FooterType.LEFT)){
            if (isVisible) {
                leftFooterView.setVisibility(View.VISIBLE);
            } else {
                leftFooterView.setVisibility(View.GONE);
            }
        }else if(footerType.equals(FooterType.RIGHT)){
            if (isVisible) {
                rightFooterView.setVisibility(View.VISIBLE);
            } else {
                rightFooterView.setVisibility(View.GONE);
            }
        }
    }

	@Override
	public void initView() {
        // The drawer icon toggles the activity menu, and the search icon opens the search
        // activity.
        setTitle(TitleArgBuilder.getLeftRightMiddleIconTitle(context, R.drawable.image_logo_top,
                R.drawable.icon_global_navbar_drawer, onDrawerClick,
                R.drawable.icon_global_navbar_search, onSearchClick));

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        ViewSizeHelper.getInstance(context).setWidth(viewFlow, screenWidth);
        // The carousel keeps a 640:200 ratio to the screen width using integer arithmetic; for
        // example, a width of 720 gives 720 * 200 / 640 = 225 pixels high.
        ViewSizeHelper.getInstance(context).setHeight(viewFlow,
                screenWidth * 200 / 640);
        circleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        circleFlowIndicator.setColors(getResources().getColor(R.color.title_green)
                , getResources().getColor(R.color.border_dark)
                ,getResources().getDimensionPixelSize(R.dimen.viewflow_circle_radius), 1);
        viewFlow.setFlowIndicator(circleFlowIndicator);
        bannerAdapter = new BannerImagesAdapter(context, bannerImages);
        viewFlow.setAdapter(bannerAdapter);

        tabLeft = (RelativeLayout) findViewById(R.id.layout1);
        tabLeftIV = (ImageView) findViewById(R.id.imageview1);
		setClick(tabLeft, "onTabLeftClick");
        tabRight = (RelativeLayout) findViewById(R.id.layout2);
        tabRightIV = (ImageView) findViewById(R.id.imageview2);
		setClick(tabRight, "onTabRightClick");

        productsLeftLV = (PullToRefreshListView) findViewById(R.id.listview1);
        productsRightLV = (PullToRefreshListView) findViewById(R.id.listview2);
        productsLeftLV.setOnRefreshListener(leftOnRefreshListener);
        productsRightLV.setOnRefreshListener(rightOnRefreshListener);

        productsLeftLV.getRefreshableView().setOnItemClickListener(commodityClickListener);
        productsRightLV.getRefreshableView().setOnItemClickListener(commodityClickListener);

        // Each list gets its own footer, added as non-selectable and hidden until a next page is
        // requested.
        leftFooterView = inflater.inflate(R.layout.view_footer_listitem, null);
        productsLeftLV.getRefreshableView().addFooterView(leftFooterView, null, false);
        setFooterViewVisible(FooterType.LEFT, false);

        rightFooterView = inflater.inflate(R.layout.view_footer_listitem, null);
        productsRightLV.getRefreshableView().addFooterView(rightFooterView, null, false);
        setFooterViewVisible(FooterType.RIGHT, false);

        // The adapters wrap the same list objects that the listeners change, so
        // notifyDataSetChanged is enough to show new rows. Footers are added before setAdapter, as
        // older ListView versions require.
        productsLeftAdapter = new StoreCommodityAdapter(context, productsLeftTabList);
        productsRightAdapter = new StoreCommodityAdapter(context, productsRightTabList);
        productsRightLV.getRefreshableView().setAdapter(productsRightAdapter);
        productsLeftLV.getRefreshableView().setAdapter(productsLeftAdapter);

        productsLeftLV.setVisibility(View.VISIBLE);
        productsRightLV.setVisibility(View.GONE);

        // The page size given here matches the one sent with each product request, which lets
        // ScrollPaging relate loaded rows to pages.
        leftScrollPaging = new ScrollPaging(productsLeftLV.getRefreshableView(), ContextProperties.getConfig().pageSize, leftScrollPagingListener);
        rightScrollPaging = new ScrollPaging(productsRightLV.getRefreshableView(), ContextProperties.getConfig().pageSize, rightScrollPagingListener);

	}

    /**
     * Runs on a pool thread because it may block while waiting for a location. The API calls
     * return through the listeners above.
     */
    private void initData(final InitDataType initDataType) {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                // Wait until a location has been cached before requesting products
                UC56Location uc56Location = null;
                // Polls the location cache every five seconds with no upper limit. Products are
                // requested only after a location is present, since its latitude and longitude go
                // into each request.
                while(true) {
                    uc56Location = CacheManager.UC56Location.get();
                    if(uc56Location != null)
                        break;
                    ThreadPool.sleep(5000L);
                    LogCat.d(Tags.LOCAL, "地址为空。重试");
                }

				double latitude = uc56Location.getLatitude();
				double longitude = uc56Location.getLongitude();

				LogCat.d(Tags.LOCAL, "地址不为空。更新首页。 " + uc56Location.getDesc());

				// Locks left paging so further scroll events do not start another request; a
				// listener callback unlocks it. The request is made only when at least one catalog
				// exists.
				if (initDataType.equals(InitDataType.LEFT) || initDataType.equals(InitDataType.BOTH)) {
					leftScrollPaging.setLock(true);
					if (catalogs != null && catalogs.size() > 0 && catalogs.get(0) != null) {
						ProductAPI.getInstance(context).getProductList(
								leftPageNo,
								ContextProperties.getConfig().pageSize, null, null,
								catalogs.get(0).getCatalog_id(), longitude,
								latitude, leftProductsListListener);
					}

				}

				// The right list needs a second catalog. With a single catalog, only the left list
				// is requested.
				if (initDataType.equals(InitDataType.RIGHT) || initDataType.equals(InitDataType.BOTH)) {
					rightScrollPaging.setLock(true);
					if (catalogs != null && catalogs.size() > 1 && catalogs.get(1) != null) {
							ProductAPI
									.getInstance(context)
									.getProductList(
											rightPageNo,
											ContextProperties.getConfig().pageSize,
											null, null, catalogs.get(1).getCatalog_id(),
											longitude, latitude,
											rightProductsListListener);
					}

				}
            }
        });
    }

	/**
	 * A cached catalog response skips the catalog request. Loading is turned on here because
	 * catalogsApiListener.onStart, which normally does it, is not run. Banners are requested
	 * either way.
	 */
	private void loadData() {
		if(CacheManager.HomeCatalogCache.get() != null) {
			catalogs.addAll(CacheManager.HomeCatalogCache.get().getInfo().getCatalogs());
			this.loading(true);
			initData(InitDataType.BOTH);
		} else {
			ProductAPI.getInstance(context).getHomeCatalog(catalogsApiListener);
		}

		loadViewflowImages();
	}

    /**
     * A single shared page for the HomeActivity passed in; another HomeActivity (e.g. one
     * recreated) gets a new page, and the old page and its activity are let go.
     */
    public static HomeTabPage getInstance(HomeActivity context) {
        if (instance == null || instance.context != context) {
            instance = new HomeTabPage(context);
        }
        return instance;
    }

    public HomeTabPage() {}

    private HomeTabPage(HomeActivity context) {
		super(context, R.layout.page_home);
        this.context = context;
    }

	@Override
	public MenuField getMenuField() {
		return MENU_FIELD;
	}
}
