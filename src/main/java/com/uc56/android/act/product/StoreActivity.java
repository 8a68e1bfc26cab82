/*
 * Shows one store's products in a paged list below a header with the store's name, distance,
 * address and logo, and lets the user pick quantities that are sent to the shopping cart. onCreate
 * calls loadData, which reads the store id and name from the intent and asks for page 1.
 * productListListener appends each page, passes the total to the paging helper and fills the
 * header. Quantity taps from the adapter go through onProductQtyChangeListener, which updates the
 * bottom count, the list entries and the added-products map, then sends the whole map to the cart.
 * The create-order tap sends the same update with checkout on, then fetches the checkout detail
 * and opens the order screen.
 */
package com.uc56.android.act.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.views.AsyncImageView;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ProductDetailActivityEntry;
import com.uc56.android.act.order.entry.OrderActivityEntry;
import com.uc56.android.act.product.adapter.StoreProductsAdapter;
import com.uc56.android.act.product.listener.OnProductQtyChangeListener;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.PriceFormat;
import com.uc56.android.views.FootLoadingView;
import com.uc56.android.views.QtyView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.bean.PriceInfo;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;
import com.uc56.core.API.customer.bean.ShoppingcartItems;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StoreActivity extends BaseActivity {

    private View storeHeaderView, createOrderTV;
    private ListView productsLV;
    private FootLoadingView footLoadingView;
    private ScrollPaging scrollPaging;
    private StoreProductsAdapter adapter;
    private AsyncImageView storeLogoIV;
    private TextView storeNameTV, storeDistanceTV, storeAddressTV, priceTV;
    private QtyView qtyView;

    /**
     * Rows in display order, shared with the adapter; each page is appended and nothing here
     * clears it.
     */
    private ArrayList<ProductDetail> productsDS = new ArrayList<ProductDetail>();
    /**
     * Keyed by product id; the values are the same objects held in productsDS, so a quantity
     * change on one is seen through the other. Entries are added only by a plus and are never
     * removed, so a product lowered back to 0 is still sent with quantity 0.
     */
    private HashMap<String, ProductDetail> addedShoppingCartProducts = new HashMap<String, ProductDetail>();

    private String storeId, storeName;

    // Param
    private int pageNo = 1;
    /**
     * Set to the current time in milliseconds before every cart update and passed as that
     * request's tag, so each update carries a new tag.
     */
    private String changeQtyReqTag = "";

    private boolean requestingProductList = false;

    /**
     * Each call moves exactly one unit; the qty argument is only logged. Example: plus on a
     * product whose count is 2 makes it 3 and raises the bottom count by 1.
     */
    private OnProductQtyChangeListener onProductQtyChangeListener = new OnProductQtyChangeListener() {
        @Override
        public void onProductQtyPlus(String productId, int qty) {
            LogCat.d("QTY", productId + "=" + qty);
            int curQty = qtyView.getQty();
            qtyView.setQty(curQty + 1);

            // Stops at the first entry with a matching id; putting that same object in the map
            // ties the map to the list row.
            for (ProductDetail pd : productsDS) {
                if (pd.getProduct_id().equals(productId)) {
                    pd.setQty(pd.getQty() + 1);
                    addedShoppingCartProducts.put(pd.getProduct_id(), pd);
                    break;
                }
            }

            updatePrice();
            updateProductQty();
        }

        @Override
        public void onProductQtyMinus(String productId, int qty) {
            LogCat.d("QTY", productId + "=" + qty);
            int curQty = qtyView.getQty();
            qtyView.setQty(curQty - 1);

            // Unlike plus, this does not put the product into the map, so only products raised at
            // least once are priced and sent.
            for (ProductDetail pd : productsDS) {
                if (pd.getProduct_id().equals(productId)) {
                    pd.setQty(pd.getQty() - 1);
                    break;
                }
            }

            updatePrice();
            updateProductQty();
        }

        // Sums quantity times price over map entries with a positive quantity. Example: 2 at "3.5"
        // and 1 at "10" give 17.0. Double.parseDouble throws NumberFormatException on a price that
        // is not a number.
        private void updatePrice() {

            double total = 0;
            Iterator<Map.Entry<String, ProductDetail>> iter =
                    addedShoppingCartProducts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ProductDetail> ent = iter.next();
                ProductDetail pd = ent.getValue();
                if (pd.getQty() > 0) {
                    total += pd.getQty() * Double.parseDouble(pd.getPrice());
                    LogCat.d("TOTAL", pd.getProduct_id() + " " + pd.getQty() + "*" + Double.parseDouble(pd.getPrice())
                            + " = " + (pd.getQty() * Double.parseDouble(pd.getPrice())));
                }
            }
            priceTV.setText(PriceFormat.format(total));
        }

        // Copies each map quantity onto the productsDS entries with the same id, then sends the
        // full map as an update with null as the third argument and a non-checkout listener.
        public void updateProductQty() {
            for (ProductDetail pd : productsDS) {
                if (addedShoppingCartProducts.containsKey(pd.getProduct_id())) {
                    pd.setQty(addedShoppingCartProducts.get(pd.getProduct_id()).getQty());
                }
            }

            changeQtyReqTag = System.currentTimeMillis() + "";
            String[] productIdQtys = getAddedToCartProductsQty();
            ShoppingcartAPI.getInstance(context).updateItemShoppingCart(productIdQtys[0], productIdQtys[1],
                    null, new UpdateShoppingcartAPIListener(), changeQtyReqTag);

        }
    };

    private APIListener<ProductListResp> productListListener = new APIListener<ProductListResp>() {
        @Override
        public void onStart() {
            footLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplate(ProductListResp response) {
            footLoadingView.setVisibility(View.GONE);
            // Unlocks paging so the next scroll to the end can ask for another page.
            scrollPaging.setLock(false);

            if (response.getInfo() != null) {
                // Appends rather than replaces, so earlier pages stay in the list.
                productsDS.addAll(response.getInfo().getProducts());
                adapter.notifyDataSetChanged();
                // Integer.parseInt throws NumberFormatException if total_results is not a whole
                // number.
                scrollPaging.setTotalResult(Integer.parseInt(response.getInfo().getTotal_results()));

                ArrayList<Store> storeList = response.getInfo().getStores();
                if (storeList != null && storeList.size() > 0) {
                    // The header is filled from the first store in the response, so every page
                    // that carries stores refills it.
                    loadStoreInfo(storeList.get(0));
                }
            }
        }

        @Override
        public void onFail(ApiException exception) {
            footLoadingView.setVisibility(View.GONE);
            scrollPaging.setLock(false);
            // Keeps pageNo from dropping below 1 when the first page fails.
            if (pageNo > 1)
                pageNo--;
        }
    };

    private ScrollPagingListener scrollPagingListener = new ScrollPagingListener() {
        @Override
        public void scrollStateChanged(int startPosition, int endPosition) {
            LogCat.d(Tags.PAGING, "滚动中 " + startPosition + " " + endPosition);
        }

        @Override
        public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult) {

        }

        @Override
        public void lastPositionVisible(int position, int totalItemCount, int totalResult) {
            LogCat.d(Tags.PAGING, "最后一个条目可见");
            // pageNo starts at 1 and is raised before each next-page request; a failed one lowers it
            // again, so the same page is asked for on the next scroll to the end.
            pageNo++;
            updateProductList();
        }

        @Override
        public void allDataLoaded() {
            // Once every page is loaded the footer is removed, so the loading row no longer
            // appears.
            productsLV.removeFooterView(footLoadingView);
        }
    };

    private AdapterView.OnItemClickListener productsOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the store header, so product rows start at 1 and map to productsDS
            // index position - 1.
            if (position == 0)
                return;

            ProductDetailActivityEntry.toProductDetailActivity(
                    context,
                    productsDS.get(position - 1).getName(),
                    productsDS.get(position - 1).getProduct_id(), true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        loadData();
    }

    /**
     * Called by name through setClick in initView, so renaming it requires changing that string
     * too. It stops with an alert unless some added product has a positive quantity, then requires
     * login, then sends the cart update with checkout on.
     */
    public void createOrderTVOnClick() {
        if (!checkQty()) {
            alertDialog("请选择代购商品。");
            return;
        }
        if (!isLogin(true)) return;

        changeQtyReqTag = System.currentTimeMillis() + "";
        String[] productIdQtys = getAddedToCartProductsQty();
        ShoppingcartAPI.getInstance(context).updateItemShoppingCart(productIdQtys[0], productIdQtys[1],
                6, new UpdateShoppingcartAPIListener(true), changeQtyReqTag);
    }

    // 请求提交代购订单
    private APIListener<ShoppingcartCheckoutDetailResp> shoppingcartCheckoutDetailAPIListener = new APIListener<ShoppingcartCheckoutDetailResp>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFail(ApiException exception) {
            loading(false);
        }

        // Ends the loading state started by the checkout update listener, then opens the order
        // screen with the returned detail.
        @Override
        public void onComplate(ShoppingcartCheckoutDetailResp response) {
            loading(false);
            ShoppingcartCheckoutDetail shoppingcartCheckoutDetail = response.getInfo();
            OrderActivityEntry.toOrderSingleProduct(context, shoppingcartCheckoutDetail);
        }
    };

    /**
     * The checkout flag decides whether a loading state is shown and whether a successful update
     * goes on to checkout; the no-argument constructor leaves it false.
     */
    private class UpdateShoppingcartAPIListener implements APIListener<ShoppingcartItemsResp> {

        private boolean checkout = false;

        public UpdateShoppingcartAPIListener() {
        }

        public UpdateShoppingcartAPIListener(boolean checkout) {
            this.checkout = checkout;
        }

        @Override
        public void onStart() {
            if (checkout)
                loading(true);
        }

        @Override
        public void onComplate(ShoppingcartItemsResp response) {
            if (response.getInfo() != null) {
                ArrayList<PriceInfo> priceInfoList = response.getInfo().getPrice_infos();
                if (priceInfoList != null && priceInfoList.size() > 0) {
                }
            }

            // 代购结算
            if (checkout) {
                // 请求提交代购订单
                ShoppingcartAPI.getInstance(context).getCheckoutShoppingcartDetail(shoppingcartCheckoutDetailAPIListener);
            }
        }

        @Override
        public void onFail(ApiException exception) {
            if (checkout)
                loading(false);
        }
    }

    /**
     * Returns true on the first entry with a positive quantity; an empty map or all zeros gives
     * false.
     */
    private boolean checkQty() {
        Iterator<Map.Entry<String, ProductDetail>> iter =
                addedShoppingCartProducts.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ProductDetail> ent = iter.next();
            ProductDetail pd = ent.getValue();
            if (pd.getQty() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds two parallel comma-separated strings in the map's iteration order, so the i-th id and
     * the i-th quantity belong together. Example: A with 2 and B with 0 gives "A,B" and "2,0", in
     * HashMap order.
     */
    private String[] getAddedToCartProductsQty() {
        String[] productIdQtys = new String[]{"", ""};

        StringBuffer ids = new StringBuffer();
        StringBuffer qtys = new StringBuffer();

        Iterator<Map.Entry<String, ProductDetail>> iter =
                addedShoppingCartProducts.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ProductDetail> ent = iter.next();
            ProductDetail pd = ent.getValue();
            ids.append(pd.getProduct_id()).append(",");
            qtys.append(pd.getQty()).append(",");
        }

        // Strips the trailing comma; an empty map skips this branch and both strings stay empty.
        if (ids.toString().endsWith(",")) {
            productIdQtys[0] = ids.substring(0, ids.length() - 1);
            productIdQtys[1] = qtys.substring(0, qtys.length() - 1);
        } else {
            productIdQtys[0] = ids.toString();
            productIdQtys[1] = qtys.toString();
        }

        LogCat.d("QTY", "productIdQtys[0]=" + productIdQtys[0]);
        LogCat.d("QTY", "productIdQtys[1]=" + productIdQtys[1]);

        return productIdQtys;
    }

    @Override
    protected void initView() {
        productsLV = (ListView) findViewById(R.id.listview1);
        productsLV.setOnItemClickListener(productsOnItemClickListener);

        footLoadingView = new FootLoadingView(context);
        // Not selectable, so a tap on the footer reaches no product past the end of productsDS.
        productsLV.addFooterView(footLoadingView, null, false);
        footLoadingView.setVisibility(View.GONE);
        // The same pageSize is passed to the product request, so one page holds at most that many
        // items.
        scrollPaging = new ScrollPaging(productsLV, ContextProperties.getConfig().pageSize, scrollPagingListener);

        storeHeaderView = inflater.inflate(R.layout.view_store_lvheader, null);
        // The single header is added before setAdapter and takes list position 0, which the item
        // click handler relies on.
        productsLV.addHeaderView(storeHeaderView);

        storeLogoIV = (AsyncImageView) storeHeaderView.findViewById(R.id.imageview1);
        storeNameTV = (TextView) storeHeaderView.findViewById(R.id.textview1);
        storeDistanceTV = (TextView) storeHeaderView.findViewById(R.id.textview2);
        storeAddressTV = (TextView) storeHeaderView.findViewById(R.id.textview3);

        priceTV = (TextView) findViewById(R.id.textview5);
        priceTV.setText(PriceFormat.format(0.0));
        qtyView = (QtyView) findViewById(R.id.qtyview1);


        // The adapter gets the same productsDS list, so notifyDataSetChanged after appending is
        // enough to show new rows.
        adapter = new StoreProductsAdapter(context, productsDS, true, onProductQtyChangeListener);
        adapter.setMinQty(0);
        productsLV.setAdapter(adapter);

        View cartIV = findViewById(R.id.imageview2);
        createOrderTV = findViewById(R.id.textview4);

        // Sizes are scaled from a 640-wide layout with integer division: on a 1080 screen this is
        // 43 × 1080 / 640 = 72, and the order button below gets 202.
        int cartIVWidth = screenWidth * 43 / 640;
        viewSizeHelper.setSize(cartIV, cartIVWidth, cartIVWidth);

        int createOrderTVWidth = screenWidth * 120 / 640;
        viewSizeHelper.setSize(createOrderTV, createOrderTVWidth, createOrderTVWidth);
        setClick(createOrderTV, "createOrderTVOnClick");
    }

    private void loadData() {
        // Each extra is null if the starting intent did not set it.
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");

        setTitle(TitleArgBuilder.getBackBtnTitle(context, storeName));
        // updateProductList uses scrollPaging, so initView must have run before this call.
        updateProductList();
    }

    private void updateProductList() {
        // Locked while a request is in flight so scrolling cannot start a second one; both
        // listener callbacks unlock it.
        scrollPaging.setLock(true);

        // Sends the cached location's longitude and latitude with the request, together with the
        // store id and page.
        UC56Location uc56Location = CacheManager.UC56Location.get();
        ProductAPI.getInstance(context).getProductList(storeId, pageNo,
                ContextProperties.getConfig().pageSize, uc56Location.getLongitude(),
                uc56Location.getLatitude(), productListListener);
    }

    private void loadStoreInfo(Store store) {
        storeNameTV.setText(store.getName());
        storeDistanceTV.setText(store.getDistance() + "km");
        storeAddressTV.setText(store.getAddress());

        // 像素
        storeLogoIV.loadUrl(store.getLogo() + "/" + (screenWidth / 3));
    }

}
