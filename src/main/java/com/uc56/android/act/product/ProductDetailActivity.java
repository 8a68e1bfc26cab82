/*
 * Shows one product, fetched by the intent's product id and the cached location: a swipeable image
 * gallery with an indicator, the price, a struck-through market price, store details and the
 * distance. The product detail callback fills the screen and keeps the response in productDetail,
 * which the buy paths need before they can send anything. Buying chains two requests: adding one
 * unit to the cart, then fetching the checkout detail, which opens the single-product order
 * screen. dispatchTouchEvent watches each gesture and, once it turns horizontal over the gallery,
 * hands the rest of it straight to viewFlow.
 */
package com.uc56.android.act.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.views.AsyncImageView;
import com.jalviren.androidutils.views.CircleFlowIndicator;
import com.jalviren.androidutils.views.ViewFlow;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.ShareActivityEntry;
import com.uc56.android.act.order.entry.OrderActivityEntry;
import com.uc56.android.act.product.adapter.ProductImagesAdapter;
import com.uc56.android.act.product.entry.StoreActivityEntry;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.bean.Customer;
import com.uc56.core.API.customer.bean.Image;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ProductDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity {

	private ViewFlow viewFlow;

	private CircleFlowIndicator circleFlowIndicator;

	private TextView originalPriceTV, productTitleTV, priceTV, descriptionTV, distanceTV, addressTV, storeNameTV;

	private ProductImagesAdapter adapter;

	/**
	 * Backing list handed to the adapter in initView; loadViewflowImages refills this same list in
	 * place so the adapter sees the new entries.
	 */
	private ArrayList<String> productImages = new ArrayList<String>();

	private View storeView;

	private AsyncImageView storeIV;

	/**
	 * storeId and storeName come from the detail response; productId, storeLogo and title come
	 * from the intent extras.
	 */
	private String storeId, storeLogo, storeName, title, productId;

	// 是否来自Store
	private boolean isFromStore;

	/**
	 * Stays null until the detail request succeeds with info, so the buy tap is ignored before
	 * then.
	 */
	private ProductDetail productDetail;

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used to measure how far a move has
	 * travelled.
	 */
	private int downX, downY;

	/**
	 * Once set during a gesture it stays true until the next ACTION_DOWN resets it.
	 */
	private boolean isHorizontal;

	private TextView operatingTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		loadData();
	}

	/**
	 * Target of the store row click set up in initView; uses the id and name saved from the detail
	 * response.
	 */
	public void storeNameTVOnClick() {
		StoreActivityEntry.toStore(context, storeId, storeName);
	}

	/**
	 * Sends quantity "1" with the configured minReward. addShoppingcartAPIListener then fetches
	 * the checkout detail and opens the order screen. Until the product detail has come, a tap does
	 * nothing.
	 */
	public void operatingViewOnClick() {
		if (productDetail != null && isLogin(true)) {
			ShoppingcartAPI
					.getInstance(context)
					.updateItemShoppingCart(productDetail.getProduct_id(), "1",
							ContextProperties.getConfig().minReward,
							addShoppingcartAPIListener);
		}
	}

	/**
	 * Share button in the title bar; it sends fixed arguments, none of them taken from the
	 * product.
	 */
	private View.OnClickListener onShareClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ShareActivityEntry
					.toShareActivity(context, "http://www.baidu.com",
							"http://www.baidu.com/img/bdlogo.png", "百度",
							"百度一下你就知道");
		}
	};

	/**
	 * First step of the buy chain: loading turns on here and stays on through the checkout
	 * request, which the second listener ends.
	 */
	private APIListener<ShoppingcartItemsResp> addShoppingcartAPIListener = new APIListener<ShoppingcartItemsResp>() {

		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(ShoppingcartItemsResp resp) {
			// The cart response itself is not read; success only triggers the checkout detail
			// fetch.
			ShoppingcartAPI.getInstance(context).getCheckoutShoppingcartDetail(
					shoppingcartCheckoutDetailAPIListener);
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}
	};

	/**
	 * onStart is empty because loading is already on from the cart request.
	 */
	private APIListener<ShoppingcartCheckoutDetailResp> shoppingcartCheckoutDetailAPIListener = new APIListener<ShoppingcartCheckoutDetailResp>() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}

		@Override
		public void onComplate(ShoppingcartCheckoutDetailResp resp) {
			loading(false);
			ShoppingcartCheckoutDetail shoppingcartCheckoutDetail = resp
					.getInfo();
			OrderActivityEntry.toOrderSingleProduct(context,
					shoppingcartCheckoutDetail);
		}
	};

	/**
	 * 产品详情回调
	 */
	private APIListener<ProductDetailResp> productDetailApiListener = new APIListener<ProductDetailResp>() {

		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(ProductDetailResp resp) {
			loading(false);
			if (resp.getInfo() != null) {
				// Saved for storeNameTVOnClick, which opens the store screen with them.
				storeId = resp.getInfo().getProduct().getStore().getStore_id();
				storeName = resp.getInfo().getProduct().getStore().getName();
				productDetail = resp.getInfo().getProduct();
				updateProductInfo(productDetail);
				// A store that is not open gets a fixed label on the buy button, and the button is
				// disabled.
				if (!resp.getInfo().getProduct().getStore().getOpening()) {
					operatingTV.setText("打烊了");
					operatingTV.setEnabled(false);
				}
			}
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}
	};

	/**
	 * Gallery URLs come from the images list when it has entries, else from the single image, else
	 * the list stays empty.
	 */
	private void updateProductInfo(ProductDetail productDetail) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (productDetail.getImages() != null && productDetail.getImages().size() > 0) {
			for (Image image : productDetail.getImages())
				imageUrls.add(image.getImage());
		} else if (productDetail.getImage() != null){
			imageUrls.add(productDetail.getImage());
		}
		loadViewflowImages(imageUrls);
		// Logo size scales with screen width against a 640 base, in integer math: a width of 1080
		// gives 1080*85/640 = 143, and "/143" is appended to the logo URL.
		int storeIVWidth = screenWidth * 85 / 640;

		Store store = productDetail.getStore();
		if( store != null){
			storeIV.loadUrl(store.getLogo() + "/" + storeIVWidth,
					storeIVWidth);
			addressTV.setText(store.getAddress());
			storeNameTV.setText(store.getName());
			//当有地址缓存时才显示
			UC56Location uc56Location = CacheManager.UC56Location.get();
			// Distance is shown only when a location is cached; a null distance reads "0.0km",
			// otherwise e.g. "1.2" becomes "1.2km".
			if(uc56Location != null){
				distanceTV.setText(store.getDistance() == null ? "0.0km" : (store.getDistance() + "km"));
			}
		}
		productTitleTV.setText(productDetail.getName());
		priceTV.setText(PriceFormat.format(productDetail.getPrice()));
		// The market price shows only if both strings parse, it is non-zero and it differs from
		// the price: market "12.00" with price "9.90" is shown, while equal values, a zero, or a
		// null or non-numeric string (which throws into the catch) hide it.
		try {
			Double marketPrice = Double.parseDouble(productDetail
					.getMarket_price());
			Double price = Double.parseDouble(productDetail.getPrice());
			if (marketPrice != null && marketPrice != 0
					&& marketPrice.doubleValue() != price.doubleValue())
				originalPriceTV.setText("原价 "
						+ PriceFormat.format(productDetail.getMarket_price()));
			else
				originalPriceTV.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			originalPriceTV.setVisibility(View.INVISIBLE);
		}
		descriptionTV.setText(productDetail.getDescription());
	}

	/**
	 * Replaces the gallery contents with imageUrls and hides the indicator when the list is null
	 * or holds exactly one URL.
	 */
	private void loadViewflowImages(ArrayList<String> imageUrls) {
		productImages.clear();
		if (imageUrls != null) {
			for (String url : imageUrls) {
				productImages.add(url);
				LogCat.d("test", url);
			}
		}
		if (imageUrls == null || imageUrls.size() == 1) {
			circleFlowIndicator.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initView() {
		// The gallery fills the screen width at two-thirds of it in height: a width of 1080 gives
		// a height of 360*2 = 720.
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		ViewSizeHelper.getInstance(context).setWidth(viewFlow, screenWidth);
		ViewSizeHelper.getInstance(context).setHeight(viewFlow,
				(screenWidth / 3) * 2);
		circleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// Active and inactive dot colours and the dot radius for the indicator, which viewFlow
		// then drives.
		circleFlowIndicator.setColors(
				getResources().getColor(R.color.title_green),
				getResources().getColor(R.color.border_dark),
				getResources().getDimensionPixelSize(
						R.dimen.viewflow_circle_radius), 1);
		viewFlow.setFlowIndicator(circleFlowIndicator);
		adapter = new ProductImagesAdapter(context, productImages);
		viewFlow.setAdapter(adapter);

		storeIV = (AsyncImageView) findViewById(R.id.imageview1);

		operatingTV = (TextView) findViewById(R.id.textview4);
		setClick(operatingTV, "operatingViewOnClick");

		storeView = findViewById(R.id.layout2);
		setClick(storeView, "storeNameTVOnClick");
		priceTV = (TextView) findViewById(R.id.textview2);
		originalPriceTV = (TextView) findViewById(R.id.textview3);
		// Strike-through is added to the paint's other flags (anti-aliasing among them).
		originalPriceTV.getPaint().setFlags(originalPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		productTitleTV = (TextView) findViewById(R.id.textview1);
		priceTV = (TextView) findViewById(R.id.textview2);
		descriptionTV = (TextView) findViewById(R.id.textview5);
		distanceTV = (TextView) findViewById(R.id.textview6);
		addressTV = (TextView) findViewById(R.id.textview7);
		storeNameTV = (TextView) findViewById(R.id.textview8);
	}

	/**
	 * Reads the intent extras, hides the store row when opened from a store, and sets the title.
	 * With no cached location it shows a toast and leaves without requesting anything.
	 */
	private void loadData() {
		productId = getIntent().getStringExtra("productId");
		storeLogo = getIntent().getStringExtra("storeLogo");
		title = getIntent().getStringExtra("title");
		isFromStore = getIntent().getBooleanExtra("isFromStore", false);

		if (isFromStore)
			storeView.setVisibility(View.GONE);
		else
			storeView.setVisibility(View.VISIBLE);

		setTitle(TitleArgBuilder.getBackAndRightIconTitle(context, title,
				R.drawable.icon_navbar_share, onShareClick));

		UC56Location uc56Location = CacheManager.UC56Location.get();
		if (uc56Location == null) {
			ToastHelper.alert(context, "获取地址失败");
			onBackPressed();
		} else {
			ProductAPI.getInstance(context).getProductDetail(productId,
					uc56Location.getLongitude(), uc56Location.getLatitude(),
					productDetailApiListener);
		}
	}

	/**
	 * A move counts as horizontal when it passes the touch slop along X, stays under it along Y,
	 * and viewFlow reports it is being touched. With a slop of 24, a move of 30 by 10 qualifies
	 * but 30 by 25 does not. From then on each event of the gesture goes to viewFlow instead of
	 * the activity's normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			isHorizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int absMoveX = Math.abs((int) ev.getRawX() - downX);
			int absMoveY = Math.abs((int) ev.getRawY() - downY);
			if (absMoveX > ViewConfiguration.get(context).getScaledTouchSlop()
					&& absMoveY < ViewConfiguration.get(context)
							.getScaledTouchSlop()
					&& viewFlow.getIsViewFlowOnTouch()) {
				isHorizontal = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			break;
		}
		LogCat.d("touch", "isHorizontal=" + isHorizontal);
		return isHorizontal ? viewFlow.dispatchTouchEvent(ev) : super
				.dispatchTouchEvent(ev);
	}

	/**
	 * After login this adds one unit with addItemsShoppingCart, not the update call used by the
	 * tap, and then continues through the same checkout chain.
	 */
	@Override
	public void loginSuccessCallback(Customer user) {
		super.loginSuccessCallback(user);
		ShoppingcartAPI.getInstance(context).addItemsShoppingCart(
				productDetail.getProduct_id(), "1", addShoppingcartAPIListener);

	}
}
