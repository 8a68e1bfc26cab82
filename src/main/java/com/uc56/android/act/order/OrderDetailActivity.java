/*
 * Shows one order's full detail and lets the customer cancel it while it is still pending or on
 * the way. initView reads the order ID from the intent and wires the views. onCreate then calls
 * loadData, which requests the detail from OrderAPI. orderDetailApiListener stores the returned
 * Order and calls initOrderDetail, which fills the step graphic, prices, status, order info,
 * addresses and product rows. Cancelling asks for confirmation first and then calls the cancel
 * API. On success the screen sets a result code for its caller and closes.
 */
package com.uc56.android.act.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.Constants.OrderStatus;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.StepGuideBuilder;
import com.uc56.android.act.common.StepGuideOrder.StepNumOrder;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.adapter.ReviewOrderProductMounter;
import com.uc56.android.act.order.entry.OrderDetailActivityEntry;
import com.uc56.android.util.PriceFormat;
import com.uc56.android.views.StepOrderView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.bean.Order;
import com.uc56.core.API.customer.bean.OrderAddress;
import com.uc56.core.API.customer.bean.OrderProduct;
import com.uc56.core.API.customer.bean.PriceInfo.PriceInfoType;
import com.uc56.core.API.customer.resp.OrderGetResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity {

	private StepOrderView stepOrderView; // 步骤图组件

	private TextView orderIDTV; // 订单ID

	private LinearLayout priceLayout; // 金额布局

	private LinearLayout priceContentView; // 金额内容

	private TextView priceTV;

	private TextView productPriceTV;

	private TextView rewardPriceTV;

	private TextView paymentMethodTV;

	private TextView statuTV; // 订单状态

	private Button cancelBTN; // 撤销订单

	private LinearLayout orderInfoLayout; // 订单信息

	private LinearLayout orderInfoContentView; // 订单布局

	private LinearLayout productsLayout; // 商品列表

	private TextView orderTimeTV; // 下单时间

	private TextView remarkTV; // 订单备注

	private TextView storeTV; // 门店名称

	private TextView stuffOwnerTV; // 物品持有人

	private TextView pickupAddrTV; // 出发地

	private TextView deliverAddrTV; // 交付地

	/**
	 * Product rows for the current order; initOrderDetail rebuilds it and hands it to the mounter
	 * that draws the product list.
	 */
	private ArrayList<OrderProduct> orderDetailsDS = new ArrayList<OrderProduct>();

	private ReviewOrderProductMounter mounter;

	private OrderStatus currentOrderStatus; // 当前订单状态

	private String orderID; // 订单ID

	private Order order;// 订单详情对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// loadData sends orderID, which initView sets, so initView must already have run by this
		// point.
		loadData();
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单详情"));
		// Null if the caller passed no "orderID" extra; both the detail and the cancel requests
		// send this value as is.
		orderID = getIntent().getStringExtra("orderID");
		stepOrderView = (StepOrderView) findViewById(R.id.step_order_view);
		// The step graphic starts with no step highlighted until the order's status arrives.
		stepOrderView.setStepGuide(StepGuideBuilder
				.showWhichOrder(StepNumOrder.STEP_NONE));
		orderIDTV = (TextView) findViewById(R.id.textview1);
		priceLayout = (LinearLayout) findViewById(R.id.layout2);
		// Inflated without a parent and attached to priceLayout at the end of initView, so the
		// content exists before it is added.
		priceContentView = (LinearLayout) inflater.inflate(
				R.layout.view_order_priceinfo, null);
		priceTV = (TextView) priceContentView.findViewById(R.id.textview2);
		productPriceTV = (TextView) priceContentView.findViewById(R.id.textview3);
		rewardPriceTV = (TextView) priceContentView.findViewById(R.id.textview4);
		paymentMethodTV = (TextView) priceContentView
				.findViewById(R.id.textview5);
		statuTV = (TextView) priceContentView.findViewById(R.id.textview6);
		cancelBTN = (Button) priceContentView.findViewById(R.id.btn1);
		// Hidden until initOrderDetail sees a status that may still be cancelled.
		cancelBTN.setVisibility(View.GONE);
		// The string matches the public method cancelBTNClick below, so renaming one needs the
		// other renamed too.
		setClick(cancelBTN, "cancelBTNClick");
		orderInfoLayout = (LinearLayout) findViewById(R.id.layout3);
		orderInfoContentView = (LinearLayout) inflater.inflate(
				R.layout.view_order_info, null);
		productsLayout = (LinearLayout) orderInfoContentView
				.findViewById(R.id.layout1);
		orderTimeTV = (TextView) orderInfoContentView.findViewById(R.id.textview1);
		remarkTV = (TextView) orderInfoContentView.findViewById(R.id.textview2);
		storeTV = (TextView) orderInfoContentView.findViewById(R.id.textview3);
		stuffOwnerTV = (TextView) orderInfoContentView.findViewById(R.id.textview4);
		pickupAddrTV = (TextView) orderInfoContentView.findViewById(R.id.textview5);
		deliverAddrTV = (TextView) orderInfoContentView.findViewById(R.id.textview6);
		priceLayout.addView(priceContentView);
		orderInfoLayout.addView(orderInfoContentView);
	}

	public void createOrderBTNOnClick() {

	}

	/**
	 * 取消订单
	 */
	public void cancelBTNClick() {
		// The cancel request is sent only from the handler passed with the confirm button; the
		// "取消" choice sends nothing.
		DialogHelper.alert(context, "", "确定撤单吗？", "确定", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				OrderAPI.getInstance(context).cancleOrder(orderID,
						orderCancelApiListener);
			}
		}, true, "取消");
	}

	private void loadData() {
		OrderAPI.getInstance(context)
				.getOrderDetail(orderID, orderDetailApiListener);
	}

	private APIListener<OrderGetResp> orderDetailApiListener = new APIListener<OrderGetResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(OrderGetResp t) {
			loading(false);
			// With no info in the response the screen keeps its empty initial views and order
			// stays as it was.
			if (t.getInfo() != null) {
				order = t.getInfo();
				initOrderDetail();
			}
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}
	};

	private void initOrderDetail() {
		// Every field below is read from the inner order; if it is null nothing is filled in.
		if (order.getOrder() != null) {
			String orderStatusId = order.getOrder().getOrder_status_id();
			// Only pending and to-be-delivered show the cancel button. Complete, cleared and
			// delivered all show STEP_THREE. A status matching none of these branches leaves the
			// step graphic and button as they were.
			if (orderStatusId.equals(OrderStatus.ORDER_PENDING.getStatusID())) { // 等待接单
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_NONE));
				cancelBTN.setVisibility(View.VISIBLE);
			} else if (orderStatusId.equals(OrderStatus.ORDER_TO_BE_DELIVERED.getStatusID())) { // 送货中
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_ACCEPT));
				cancelBTN.setVisibility(View.VISIBLE);

			} else if (orderStatusId.equals(OrderStatus.ORDER_COMPLETE.getStatusID())) { // 已完成
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_THREE));
				cancelBTN.setVisibility(View.GONE);

			} else if (orderStatusId.equals(OrderStatus.ORDER_CLEARED.getStatusID())) { // 已清算
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_THREE));
				cancelBTN.setVisibility(View.GONE);

			} else if (orderStatusId.equals(OrderStatus.ORDER_ACCEPT.getStatusID())) { // 已接单
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_ONE));
				cancelBTN.setVisibility(View.GONE);

			} else if (orderStatusId.equals(OrderStatus.ORDER_DELIVERED.getStatusID())) { // 待完成/接货成功
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_THREE));
				cancelBTN.setVisibility(View.GONE);

			} else if (orderStatusId.equals(OrderStatus.ORDER_FAILED.getStatusID())) { // 接货失败
				stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepNumOrder.STEP_FAIL));
				cancelBTN.setVisibility(View.GONE);

			}

			// The display ID is shown, not orderID from the intent.
			orderIDTV.setText("周边购订单ID： #" + order.getOrder().getDisplay_id());
			priceTV.setText("订单金额（总）:" + PriceFormat.format(order.getOrder().getOrder_total()));
			// Scans every price entry. SUBTOTAL goes to the product price and TIP to the reward.
			// Other types are ignored. If a type repeats, the last entry wins. If one is missing,
			// that field stays blank.
			for (int i = 0; i < order.getOrder().getPrice_infos().size(); i++) {
				if (order.getOrder().getPrice_infos().get(i).getType()
						.equals(PriceInfoType.SUBTOTAL.getType())) { // 商品金额
					productPriceTV.setText(PriceFormat.format(order.getOrder().getPrice_infos().get(i).getPrice()));
				} else if (order.getOrder().getPrice_infos().get(i).getType()
						.equals(PriceInfoType.TIP.getType())) { // 小费
					rewardPriceTV.setText(PriceFormat.format(order.getOrder().getPrice_infos().get(i).getPrice()));
				}
			}
			paymentMethodTV.setText(order.getOrder().getOrder_payment()
					.getPayment_method()); // 支付方式
			// A status ID with no matching OrderStatus leaves the status text blank.
			OrderStatus orderStatus = OrderStatus.getOrderStatusById(order
					.getOrder().getOrder_status_id());
			if (orderStatus != null)
				statuTV.setText(orderStatus.getTitle());
			orderTimeTV.setText(order.getOrder().getPlaced_date());
			// A null or empty comment shows "无" instead of an empty field.
			if (StringUtil.isEmptyOrNull(order.getOrder().getComment()))
				remarkTV.setText("无");
			else
				remarkTV.setText(order.getOrder().getComment());
			storeTV.setText(order.getOrder().getStore().getName());
			OrderAddress address = order.getOrder().getPickup_address();
			// Parts are joined with no separator, so province "A", city "B", district "C", address
			// "D" displays as "ABCD".
			pickupAddrTV.setText(address.getProvince() + address.getCity() +
					address.getDistrict() + address.getAddress());
			// address now points at the shipping address, so the owner name set just below comes
			// from the delivery side, not the pickup side.
			address = order.getOrder().getShipping_address();
			deliverAddrTV.setText(address.getProvince() + address.getCity() +
					address.getDistrict() + address.getAddress());
			stuffOwnerTV.setText(address.getName());
			// Clearing before adding keeps a repeated load from doubling the product list.
			orderDetailsDS.clear();
			orderDetailsDS.addAll(order.getOrder().getOrder_products());
			// A new mounter is built on every load over the refreshed product list.
			mounter = new ReviewOrderProductMounter(context, orderDetailsDS, false, null);
			mounter.getViews(productsLayout);
		}

	}

	/**
	 * A cancel shows a toast, sets RESULT_CODE_ORDER_CANCEL and closes the screen; a refused one leaves the screen
	 * open (BaseAPI shows the server's message).
	 */
	private APIListener<BaseResp> orderCancelApiListener = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(BaseResp t) {
			loading(false);
			// Runs only when the cancel request completes; onFail just stops the spinner.
			ToastHelper.alert(context, "订单取消成功");
			// OrderManagerActivity broadcasts ACTION_ORDER_CANCEL when it receives this result for
			// REQUEST_CODE_ORDER_DETAIL.
			setResult(OrderDetailActivityEntry.RESULT_CODE_ORDER_CANCEL);
			// The result is set first, so it is already in place when the screen closes and the
			// caller's onActivityResult receives it.
			onBackPressed();
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}
	};

	public void updateOrderStatus(OrderStatus orderStatus) { // 更新订单状态数据
		// A null status is stored but leaves the status text unchanged. This method shows
		// getStatusName, while initOrderDetail shows getTitle.
		currentOrderStatus = orderStatus;
		if (orderStatus != null)
			statuTV.setText(orderStatus.getStatusName());
	}

}
