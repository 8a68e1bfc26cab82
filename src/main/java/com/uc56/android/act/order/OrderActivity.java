/*
 * Starts from the checkout detail passed in the intent and keeps it in detail, from which the
 * address and price views are drawn. Three flows change the page: releasing the tip slider sends
 * the tip and replaces only the price lines; a returned address is saved, after which the whole
 * detail is fetched again and redrawn; and the checkout button sends the chosen payment method,
 * remark and cached location, then opens the new order and finishes. The payment method and remark
 * live only in this activity until checkout.
 */
package com.uc56.android.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.dialogpage.RemarkDialogPage;
import com.uc56.android.act.entry.AddressActivityEntry;
import com.uc56.android.act.order.adapter.OrderProductMounter;
import com.uc56.android.act.order.entry.OrderDetailActivityEntry;
import com.uc56.android.act.test.RewardView;
import com.uc56.android.act.test.RewardViewSize;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.PriceFormat;
import com.uc56.android.views.OnRewardOnChange;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.CheckoutAPI;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.bean.CartProduct;
import com.uc56.core.API.customer.bean.PaymentMethod;
import com.uc56.core.API.customer.bean.PriceInfo;
import com.uc56.core.API.customer.bean.PriceInfo.PriceInfoType;
import com.uc56.core.API.customer.bean.ReviewOrder;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;
import com.uc56.core.API.customer.resp.CheckoutStartResp;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Confirms a cart checkout: shipping address, tip, remark and payment method, then places the
 * order and opens it in OrderDetailActivity.
 */
public class OrderActivity extends BaseActivity {

	private TextView nameTV, telephoneTV, addressTV, remarkTV;
	private LinearLayout pricesLayout;

	/**
	 * Replaced whole when the detail is fetched again, while a tip change overwrites only its
	 * price lines.
	 */
	private ShoppingcartCheckoutDetail detail;
	/**
	 * Null until a radio button is checked; checkoutOnClick stops with a toast while it is null.
	 */
	private PaymentMethod paymentMethod;
	/**
	 * Starts empty rather than null, so the remark dialog and the checkout call always get a
	 * string.
	 */
	private String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// showDetail reads detail, the header text views and pricesLayout, so all of them must be
		// set before it runs.
		showDetail();
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "确认订单"));
		// The intent must carry this extra; the loops below and showDetail read it without a null
		// check.
		detail = getIntentSerializableExtra("shoppingcartCheckoutDetail");

		View headerView = findViewById(R.id.layout1);
		nameTV = (TextView) headerView.findViewById(R.id.textview1);
		telephoneTV = (TextView) headerView.findViewById(R.id.textview2);
		addressTV = (TextView) headerView.findViewById(R.id.textview3);
		// The handler is named by a string, so this text must follow any rename of addressOnClick;
		// the same holds for the other setClick calls.
		setClick(headerView, "addressOnClick");

		View remarkLayout = findViewById(R.id.layout3);
		remarkTV = (TextView) remarkLayout.findViewById(R.id.textview1);
		setClick(remarkLayout, "remarkOnClick");

		pricesLayout = (LinearLayout) findViewById(R.id.layout4);
		// The products of all review orders are flattened into one list, so they are shown as a
		// single run, whichever sub-order they belong to.
		ArrayList<CartProduct> products = new ArrayList<CartProduct>();
		for (ReviewOrder reviewOrder : detail.getReview_orders()) {
			products.addAll(reviewOrder.getCart_products());
		}
		new OrderProductMounter(context, products, false, null)
				.getViews((LinearLayout) findViewById(R.id.layout2).findViewById(R.id.layout1));

		RadioGroup payMethodRG = (RadioGroup) findViewById(R.id.radioGroup);
		for (PaymentMethod pm : detail.getPayment_methods()) {
			RadioButton radioButton = new RadioButton(context);
			radioButton.setText(pm.getPm_title());
			// The tag carries the PaymentMethod so the change listener can read it back from the
			// checked button.
			radioButton.setTag(pm);
			payMethodRG.addView(radioButton);
		}
		payMethodRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paymentMethod = (PaymentMethod) group.findViewById(checkedId).getTag();
			}
		});

		initRewardView((RewardView) findViewById(R.id.reward));
		setClick(findViewById(R.id.btn1), "checkoutOnClick");
	}

	/**
	 * The tip slider runs from minReward to maxReward in steps of 1. Sizes scale from a 640-pixel
	 * wide layout; the view spans the screen width, as RewardView maps raw touch X to its nodes.
	 */
	private void initRewardView(RewardView rewardView) {
		int min = ContextProperties.getConfig().minReward;
		int max = ContextProperties.getConfig().maxReward;
		RewardViewSize size = new RewardViewSize();
		size.setMin(min);
		size.setMax(max);
		HashSet<Integer> allowNums = new HashSet<Integer>();
		for (int i = min; i <= max; i++)
			allowNums.add(i);
		size.setAllowNums(allowNums);
		HashSet<Integer> displayNums = new HashSet<Integer>();
		displayNums.add(min);
		// With min 5 and max 20, every integer from 5 to 20 is allowed and 5, 12 and 20 are
		// labelled, since (5 + 20) / 2 truncates 12.5 to 12.
		displayNums.add((min + max) / 2);
		displayNums.add(max);
		size.setDisplayNums(displayNums);
		size.setPopViewY(0);
		// Multiplying before dividing keeps precision: on a 1080-pixel screen the pop view is 1080
		// * 60 / 640 = 101 pixels wide, while 1080 / 640 * 60 would give 60.
		size.setPopViewWidth(screenWidth * 60 / 640);
		size.setPopViewHeight(screenWidth * 50 / 640);
		size.setPopTextSize(screenWidth * 24 / 640);
		size.setPopViewDistance(screenWidth * 10 / 640);
		size.setSeekbarBackgroundX(screenWidth * 40 / 640);
		size.setSeekbarBackgroundHeight(screenWidth * 12 / 640);
		size.setViewWidth(screenWidth);
		size.setViewHeight(screenWidth * 100 / 640);
		rewardView.setRewardViewSize(size);
		rewardView.setOnRewardOnChange(new OnRewardOnChange() {
			// onChang always returns true and onChanged does nothing, so only the release in
			// onActionUp talks to the server.
			@Override
			public boolean onChang(int value) {
				return true;
			}

			@Override
			public void onChanged(int value) {
			}

			@Override
			public void onActionUp(int value) {
				// Sent once per release, not on every move, so a drag costs one request; the value
				// goes as text, with the current time in milliseconds as the third argument.
				ShoppingcartAPI.getInstance(context).updateShippingMethod(value + "", cartAPIListener,
						System.currentTimeMillis() + "");
			}
		});
	}

	/**
	 * Fills the shipping address and the subtotal and tip lines from the current detail.
	 */
	private void showDetail() {
		Address address = detail.getShipping_address();
		// A null address leaves the header fields showing whatever they held before.
		if (address != null) {
			nameTV.setText(address.getName());
			telephoneTV.setText(address.getTelephone());
			addressTV.setText(address.getProvince() + address.getCity() + address.getDistrict()
					+ address.getAddress());
		}
		showPrices();
	}

	private void showPrices() {
		// Cleared first because showPrices runs again after every tip change and refetch, which
		// would otherwise stack duplicate lines.
		pricesLayout.removeAllViews();
		for (PriceInfo priceInfo : detail.getPrice_infos()) {
			String title;
			// Only the subtotal and tip lines are shown; any other price type is skipped by
			// continue.
			if (priceInfo.getType().equals(PriceInfoType.SUBTOTAL.getType()))
				title = "商品金额";
			else if (priceInfo.getType().equals(PriceInfoType.TIP.getType()))
				title = "小费";
			else
				continue;
			// Inflated with the parent for its layout params but not attached, so addView below
			// adds it exactly once.
			View priceView = inflater.inflate(R.layout.listitem_price, pricesLayout, false);
			((TextView) priceView.findViewById(R.id.textview1)).setText(title);
			((TextView) priceView.findViewById(R.id.textview2)).setText(PriceFormat.format(priceInfo.getPrice()));
			pricesLayout.addView(priceView);
		}
	}

	public void addressOnClick() {
		AddressActivityEntry.toAddressManagingActivity(context, true);
	}

	public void remarkOnClick() {
		// Each click builds a new dialog seeded with the saved remark, so edits dropped by closing
		// it are lost and remark keeps its last confirmed value.
		final RemarkDialogPage dialogPage = new RemarkDialogPage(context);
		final EditText remarkET = (EditText) dialogPage.findViewById(R.id.edittext1);
		remarkET.setText(remark);
		dialogPage.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before storing, so a remark of only spaces is sent as an empty string.
				remark = remarkET.getText().toString().trim();
				remarkTV.setText(remark);
				dialogPage.dismiss();
			}
		});
		dialogPage.show();
	}

	public void checkoutOnClick() {
		if (paymentMethod == null) {
			alertToast("请选择支付方式");
			return;
		}
		// If no location is cached, both coordinates are sent as null rather than as 0.
		UC56Location location = CacheManager.UC56Location.get();
		CheckoutAPI.getInstance(context).checkoutStart(paymentMethod.getPm_id(), paymentMethod.getPm_code(), remark,
				location == null ? null : location.getLatitude() + "",
				location == null ? null : location.getLongitude() + "", false, checkoutAPIListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return with REQUESTCODE_FROM_ORDER is handled; data is read without a
		// null check, so RESULT_OK must come with an intent.
		if (requestCode == AddressActivityEntry.REQUESTCODE_FROM_ORDER && resultCode == RESULT_OK) {
			Address address = (Address) data.getSerializableExtra("address");
			// A missing address extra sends nothing and leaves the shown address as it is.
			if (address != null)
				ShoppingcartAPI.getInstance(context).updateShoppingAddress(address, addressAPIListener);
		}
	}

	/**
	 * A tip change answers with the cart, whose price lines replace the detail's.
	 */
	private APIListener<ShoppingcartItemsResp> cartAPIListener = new APIListener<ShoppingcartItemsResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(ShoppingcartItemsResp response) {
			loading(false);
			// A response without info leaves the old prices on screen.
			if (response.getInfo() != null) {
				detail.setPrice_infos(response.getInfo().getPrice_infos());
				showPrices();
			}
		}

		@Override
		public void onFail(ApiException exception) {
			loading(false);
		}
	};

	/**
	 * The address update answers with no data, so the checkout detail is fetched again.
	 */
	private APIListener<BaseResp> addressAPIListener = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(BaseResp response) {
			// loading is not turned off here, because the detail fetch continues the same
			// operation and its onComplate or onFail ends it.
			ShoppingcartAPI.getInstance(context).getCheckoutShoppingcartDetail(detailAPIListener);
		}

		@Override
		public void onFail(ApiException exception) {
			loading(false);
		}
	};

	private APIListener<ShoppingcartCheckoutDetailResp> detailAPIListener = new APIListener<ShoppingcartCheckoutDetailResp>() {
		// Empty because addressAPIListener has already turned loading on.
		@Override
		public void onStart() {
		}

		@Override
		public void onComplate(ShoppingcartCheckoutDetailResp response) {
			loading(false);
			if (response.getInfo() != null) {
				// showDetail redraws the address and prices from the new detail; the product list
				// and payment buttons built in initView stay as they were.
				detail = response.getInfo();
				showDetail();
			}
		}

		@Override
		public void onFail(ApiException exception) {
			loading(false);
		}
	};

	private APIListener<CheckoutStartResp> checkoutAPIListener = new APIListener<CheckoutStartResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(CheckoutStartResp response) {
			loading(false);
			if (response.getInfo() != null) {
				// Finishing removes this page from the back stack, so going back from the order
				// detail does not return here; a response without info keeps the user on this
				// page.
				OrderDetailActivityEntry.toOrderDetailForResult(context, response.getInfo().getOrder_id());
				finish();
			}
		}

		@Override
		public void onFail(ApiException exception) {
			loading(false);
		}
	};

}
