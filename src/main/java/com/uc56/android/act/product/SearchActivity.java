/*
 * Runs a search screen that sends a paged product-list request, along with the cached location,
 * each time the search field changes to non-empty text. Results appear in two tabs: the products,
 * and the stores returned with them. The text watcher clears both lists, resets the page number
 * and records the current key. loadData then sends the request with a ProductsListListener bound
 * to that key, and the listener drops any response whose key no longer matches or that arrives
 * after the field was emptied. Scrolling to the end of the product list advances the page and
 * calls loadData again, and stores from later pages are merged by store id.
 */
package com.uc56.android.act.product;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.InputMethodUtil;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.system.ProcessUtil;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ProductDetailActivityEntry;
import com.uc56.android.act.product.adapter.SearchStoresAdapter;
import com.uc56.android.act.product.adapter.StoreCommodityAdapter;
import com.uc56.android.act.product.entry.StoreActivityEntry;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.LocationUtil;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity {

    private EditText editText;
    private ViewGroup withoutItemsLayout, withItemsLayout;
    private RelativeLayout tabLeft, tabRight;
    private ImageView tabLeftIV, tabRightIV;
    private ListView productsLV, storesLV;
    private TextView noItemTipTV;
    private StoreCommodityAdapter productsAdapter;
    private SearchStoresAdapter storesAdapter;
    /**
     * Read from the launching intent, defaulting to false; when true, a finishing screen ends the
     * whole process in onDestroy.
     */
    private boolean destoryKillProc;
    private ImageView withoutItemsTipIV;
    /**
     * Tracks the visible tab; the shared click listener uses it to decide which list the clicked
     * position indexes.
     */
    private boolean isLeftTabSelected = true;

    // 商品列表
    private ArrayList<ProductDetail> productsTabList = new ArrayList<ProductDetail>();

    /**
     * Stores accumulated across pages of one search; a store whose id is already listed from an
     * earlier page is not added again.
     */
    private ArrayList<Store> storesTabList = new ArrayList<Store>();

    private View leftFooterView, rightFooterView;

    /**
     * One-based page number for the next product request: reset to 1 for each new search, raised
     * on scroll to the end, lowered again when that page fails.
     */
    private int productsPageNo = 1;

    /**
     * Attached to both lists. The footers are added as non-selectable and sit after the data rows,
     * so a clicked position maps straight to an index in the matching list.
     */
    private AdapterView.OnItemClickListener commodityClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Only the visible list can be tapped, so the tab flag matches the list that raised
            // the click.
            if (isLeftTabSelected) { // 商品
                ProductDetailActivityEntry.toProductDetailActivity(
                        context,
                        productsTabList.get(position).getName(),
                        productsTabList.get(position).getProduct_id());
            } else { // 商家
                Store store = storesTabList.get(position);
                StoreActivityEntry.toStore(context, store.getStore_id(),
                        store.getName());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        destoryKillProc = getIntent().getBooleanExtra("destoryKillProc", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a close ends the process; a rotation recreates the screen in it.
        if (destoryKillProc && isFinishing()) {
            ProcessUtil.killMyProcess();
        }
    }

    /**
     * 点击了商品tab
     */
    public void onTabLeftClick() {
        isLeftTabSelected = true;
        tabLeftIV.setVisibility(View.VISIBLE);
        tabRightIV.setVisibility(View.GONE);
        productsLV.setVisibility(View.VISIBLE);
        storesLV.setVisibility(View.GONE);
    }

    /**
     * 点击了商家tab
     */
    public void onTabRightClick() {
        isLeftTabSelected = false;
        tabLeftIV.setVisibility(View.GONE);
        tabRightIV.setVisibility(View.VISIBLE);
        productsLV.setVisibility(View.GONE);
        storesLV.setVisibility(View.VISIBLE);
    }

    private enum FooterType {
        LEFT, RIGHT
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden footer takes no space at the end of its list.
     */
    private void setFooterViewVisible(FooterType footerType, boolean visible) {
        if (footerType.equals(FooterType.LEFT)) {
            if (visible) {
                leftFooterView.setVisibility(View.VISIBLE);
            } else {
                leftFooterView.setVisibility(View.GONE);
            }
        } else if (footerType.equals(FooterType.RIGHT)) {
            if (visible) {
                rightFooterView.setVisibility(View.VISIBLE);
            } else {
                rightFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set when the field becomes empty, so responses arriving afterwards are ignored; cleared
     * again by the next non-empty input.
     */
    private boolean editTextHasNoLetter;

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "搜索"));
        withoutItemsLayout = (ViewGroup) findViewById(R.id.layout10);
        noItemTipTV = (TextView) findViewById(R.id.textview1);
        withItemsLayout = (ViewGroup) findViewById(R.id.layout11);

        tabLeft = (RelativeLayout) findViewById(R.id.layout1);
        tabLeftIV = (ImageView) findViewById(R.id.imageview1);
        setClick(tabLeft, "onTabLeftClick");

        tabRight = (RelativeLayout) findViewById(R.id.layout2);
        tabRightIV = (ImageView) findViewById(R.id.imageview2);
        setClick(tabRight, "onTabRightClick");

        productsLV = (ListView) findViewById(R.id.listview1);
        storesLV = (ListView) findViewById(R.id.listview2);

        leftFooterView = inflater.inflate(R.layout.view_footer_listitem, null);
        // The footer goes in before setAdapter, which ListView required on older platform
        // versions.
        productsLV.addFooterView(leftFooterView, null, false);
        setFooterViewVisible(FooterType.LEFT, false);

        rightFooterView = inflater.inflate(R.layout.view_footer_listitem, null);
        storesLV.addFooterView(rightFooterView, null, false);
        setFooterViewVisible(FooterType.RIGHT, false);

        productsAdapter = new StoreCommodityAdapter(context, productsTabList);
        // The adapters get the activity's own list objects, so clearing or appending to those
        // fields, followed by a notify call, is what changes the displayed rows.
        storesAdapter = new SearchStoresAdapter(context, storesTabList,
                productsTabList);

        productsLV.setAdapter(productsAdapter);
        storesLV.setAdapter(storesAdapter);

        productsLV.setOnItemClickListener(commodityClickListener);
        storesLV.setOnItemClickListener(commodityClickListener);

        // Only the products list is paged; the page size comes from the shared config, and the
        // same size is sent with each request.
        productScrollPaging = new ScrollPaging(productsLV, ContextProperties
                .getConfig().pageSize, productScrollPagingListener);

        editText = (EditText) findViewById(R.id.edittext1);
        editText.addTextChangedListener(mTextWatcher);
        showSoftKeyboard(editText);

        withoutItemsTipIV = (ImageView) findViewById(R.id.imageview3);
        // The tip image spans the screen at a 640:380 ratio, e.g. a 720 px width gives 720*380/640
        // = 427 px height after integer division.
        viewSizeHelper.setSize(withoutItemsTipIV, screenWidth, screenWidth * 380
                / 640);

    }

    /**
     * 弹出软键盘
     */
    private void showSoftKeyboard(EditText editText) {
        InputMethodUtil.showInputMethod(context, editText);
    }

    /**
     * 当前searchKey，用于解决请求结果是否响应的标志
     */
    private String mCommandSearchKey;

    /**
     * If the cached location has expired, it shows an alert and sends nothing. Otherwise it locks
     * the pager so further end-of-list events don't start overlapping requests; the listener
     * unlocks it. Longitude is passed before latitude.
     */
    private void loadData(final String searchKey) {

        UC56Location locationCache = CacheManager.UC56Location.get();
        if (LocationUtil.isCacheLocationExpire()) {
            context.alertDialog("获取地理位置失败，请稍后尝试");
        } else {
            double lat = locationCache.getLatitude();
            double lon = locationCache.getLongitude();

            productScrollPaging.setLock(true);
            ProductAPI.getInstance(context).getProductList(productsPageNo,
                    ContextProperties.getConfig().pageSize, searchKey, null,
                    null, lon, lat, new ProductsListListener(searchKey));
        }
    }

    /**
     * Keeps the key the request was made with, so its response can be checked against the latest
     * key.
     */
    private class ProductsListListener implements APIListener<ProductListResp> {

        private String searchKey;

        public ProductsListListener(String searchKey) {
            this.searchKey = searchKey;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplate(ProductListResp t) {
            // The checks and the list updates run together while searchLock is held.
            synchronized (searchLock) {
                // The field was emptied after this request went out; the layouts stay hidden as
                // the watcher left them.
                if (editTextHasNoLetter) {
                    LogCat.d("syn", "editTextHasNoLetter out");
                    return;
                }
                LogCat.d("syn", "mCommandSearchKey=" + mCommandSearchKey + ",searchKey=" + searchKey);
                // Drops stale results, e.g. typing "ap" then "app" sends two requests, and a late
                // "ap" response is discarded because the current key is "app".
                if (!mCommandSearchKey.equals(searchKey)) {
                    LogCat.d("syn", "搜索结果不一样，返回");
                    return;
                }
                setFooterViewVisible(FooterType.LEFT, false);
                productScrollPaging.setLock(false);
                ProductList productList = t.getInfo();
                String totalResult = productList.getTotal_results();
                // The total comes back as a string and is compared with "0" as text; an empty
                // result shows the tip with the searched key.
                if (totalResult.equals("0")) { // 空结果
                    withoutItemsLayout.setVisibility(View.VISIBLE);
                    noItemTipTV.setText("您搜索“" + searchKey + "”的结果为空");
                    withItemsLayout.setVisibility(View.GONE);
                    LogCat.d("syn", "结果为空 out");
                } else { // 非空结果
                    LogCat.d("items", "totalResult=" + totalResult);
                    // The pager uses this total to decide when everything has been loaded and to
                    // call allDataLoaded.
                    productScrollPaging.setTotalResult(Integer.parseInt(t.getInfo().getTotal_results()));
                    withoutItemsLayout.setVisibility(View.GONE);
                    withItemsLayout.setVisibility(View.VISIBLE);

                    ArrayList<ProductDetail> productDetails = productList.getProducts();
                    if (productDetails != null && productDetails.size() != 0) {
                        // Pages are appended, so the product list grows across scrolls until a new
                        // search clears it.
                        productsTabList.addAll(productDetails);
                        productsAdapter.notifyDataSetChanged();
                    }
                    ArrayList<Store> storeList = t.getInfo().getStores();
                    if (storeList != null && storeList.size() != 0) {
                        // 合并商家，跳过已有的store_id
                        if (storesTabList.size() != 0) {
                            // The map holds the ids already listed; incoming stores with unseen
                            // ids are appended in response order, and the rest are skipped.
                            HashMap<String, Store> storesMap = new HashMap<String, Store>();
                            for (Store store : storesTabList) {
                                storesMap.put(store.getStore_id(), store);
                            }
                            for (Store store : storeList) {
                                if (!storesMap.containsKey(store.getStore_id())) {
                                    storesTabList.add(store);
                                }
                            }
                        } else {
                            storesTabList.addAll(storeList);
                        }
                        // This adapter's notify call takes both lists, the same objects it was
                        // built with.
                        storesAdapter.notifyDataSetChanged(storesTabList, productsTabList);
                    }
                }
            }
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
            // Unlocks the pager so a later scroll to the end can try again.
            productScrollPaging.setLock(false);
            // A failed next page of the current search is asked for again on the next scroll to
            // the end.
            if (productsPageNo > 1 && mCommandSearchKey.equals(searchKey)) {
                // E.g. page 3 fails, so the number goes back to 2 and the next scroll to the end
                // asks for 3 again; a failed first page keeps 1.
                productsPageNo--;
                setFooterViewVisible(FooterType.LEFT, false);
            }
        }
    }

    /**
     * 用于上拉加载分页数据
     */
    private ScrollPaging productScrollPaging;

    /**
     * 用于上拉加载分页数据
     */
    private ScrollPagingListener productScrollPagingListener = new ScrollPagingListener() {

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
            // The page number advances before the request, and goes back if it fails. The loading
            // footer appears only when some products are already listed.
            productsPageNo++;
            if (productsTabList.size() != 0) {
                setFooterViewVisible(FooterType.LEFT, true);
            }
            // Each further page is requested with the key stored by the watcher, not with the
            // field's current text.
            loadData(mCommandSearchKey);
        }

        @Override
        public void allDataLoaded() {
            // Once the pager reports everything loaded, the footer is removed from the list rather
            // than hidden, until a new search adds it back.
            productsLV.removeFooterView(leftFooterView);
        }
    };

    /**
     * Monitor that the response handler holds while it checks keys and updates the lists.
     */
    private Object searchLock = new Object();

    /**
     * 对输入框文本进行监听，内容非空时清除商品和商家集合、重置页码并重新搜索
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        // These timing fields only feed the debug log below; they don't affect the search.
        long timeDifference;
        boolean first = false;
        long tickerMills = 0;
        long tempMills = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // On the first change only the time is recorded, so the logged difference stays 0
            // until the second change.
            if (!first) {
                first = true;
                tickerMills = System.currentTimeMillis();
            } else {
                tempMills = System.currentTimeMillis();
                timeDifference = tempMills - tickerMills;
                tickerMills = tempMills;
            }
            LogCat.d("time", "startMills=" + tickerMills + ",tempmills=" + tempMills + ",timeDifference=" + timeDifference);
            // Any edit that leaves non-empty text, including a deletion, starts a fresh search
            // from page 1 and empties both tabs at once.
            if (!StringUtil.isEmptyOrNull(s.toString())) {
                productsTabList.clear();
                storesTabList.clear();
                productsAdapter.notifyDataSetChanged();
                storesAdapter.notifyDataSetChanged(storesTabList, productsTabList);
                editTextHasNoLetter = false;
                productsPageNo = 1;
                // A search that loaded all its results removed the footer; the new one shows it again.
                if (productsLV.getFooterViewsCount() == 0)
                    productsLV.addFooterView(leftFooterView, null, false);
                // The key is stored before the request is sent, so this request's response passes
                // the key check in the listener.
                mCommandSearchKey = s.toString();
                loadData(s.toString());
            } else {
                // With an empty field both result layouts are hidden, and responses still
                // outstanding are discarded by the flag check.
                editTextHasNoLetter = true;
                withoutItemsLayout.setVisibility(View.GONE);
                withItemsLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
