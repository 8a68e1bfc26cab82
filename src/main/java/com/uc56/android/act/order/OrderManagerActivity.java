/*
 * Shows the customer's orders in four swipeable tabs: all, pending, being delivered and complete.
 * initView creates one OrderAllTabPage per status and binds them to a ViewPager and tab indicator.
 * onCreate requests the per-status order counts, then opens the tab named by the "page" extra.
 * When the counts arrive, each page gets its status IDs and loads its list. A cancel reported back
 * from the detail screen is broadcast so the pages refresh. onDestroy unregisters every page's
 * refresh receiver.
 */
package com.uc56.android.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalvebex.customer.android.R;
import com.uc56.android.Constants.OrderStatus;
import com.uc56.android.act.TabPageActivity;
import com.uc56.android.act.common.CommonFragmentPagerAdapter;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.entry.OrderDetailActivityEntry;
import com.uc56.android.act.order.tabpage.OrderAllTabPage;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.bean.OrderCount;
import com.uc56.core.API.customer.bean.OrderCounts;
import com.uc56.core.API.customer.resp.OrderCountsResp;
import com.uc56.core.API.exception.ApiException;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 订单管理	 订单分为 全部/待接单/送货中/已完成
 *
 */
public class OrderManagerActivity extends TabPageActivity {

	/**
	 * Each instance's own four pages, which initView fills. The order is All, Pending,
	 * To-be-delivered, Complete, and the "page" extra indexes into it.
	 */
	private final OrderAllTabPage[] tabPagers = new OrderAllTabPage[4];
	private FragmentPagerAdapter adapter;
	private ViewPager pager;
	private TabPageIndicator indicator;
	private ArrayList<OrderCount> orderCounts = new ArrayList<OrderCount>(); // 各状态订单数量

	private int displayPage = 0; // 跳转到那个页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager);
		// This only starts the request; the pages load their lists later, in
		// orderCountAPIListener.onComplate.
		getOrdersInfo();
		// loadData moves pager, so it depends on initView having created it.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page's refresh receiver is released here so none outlives the activity.
		for (OrderAllTabPage page : tabPagers) {
			KancartReceiverManager.unregisterReceiver(context, page.getRefreshReceiver());
		}
	}

	public void createOrderBTNOnClick() {

	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单管理"));
		tabPagers[0] = new OrderAllTabPage(this, OrderStatus.ORDER_ALL);
		tabPagers[1] = new OrderAllTabPage(this, OrderStatus.ORDER_PENDING);
		tabPagers[2] = new OrderAllTabPage(this, OrderStatus.ORDER_TO_BE_DELIVERED);
		tabPagers[3] = new OrderAllTabPage(this, OrderStatus.ORDER_COMPLETE);
		adapter = new CommonFragmentPagerAdapter(context.getSupportFragmentManager(), tabPagers);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// A limit equal to the tab count keeps all four pages alive while swiping between tabs.
		pager.setOffscreenPageLimit(tabPagers.length);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	private void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0, the All tab.
			displayPage = intent.getIntExtra("page", 0);
		}
		// Clamped to the array's range: page -1 becomes 0 and page 7 becomes 3.
		if (displayPage < 0)
			displayPage = 0;
		if (displayPage > tabPagers.length - 1)
			displayPage = tabPagers.length - 1;
		pager.setCurrentItem(displayPage, true);
	}

	private void getOrdersInfo() { // 获取订单状态数据
		OrderAPI.getInstance(context).getOrderCount(orderCountAPIListener);
	}

	private APIListener<OrderCountsResp> orderCountAPIListener = new APIListener<OrderCountsResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(OrderCountsResp t) {
			loading(false);
			// A null info or an empty count list leaves every page unloaded.
			if (t.getInfo() != null && t.getInfo().getOrder_counts().size() != 0) {
				orderCounts.clear();
				orderCounts.addAll(t.getInfo().getOrder_counts());
				// Status IDs are assigned only with at least four counts, pairing count i with tab
				// i, so the server's order must match the tab order. With fewer counts the pages
				// still load with whatever status they already had.
				if (orderCounts.size() >= tabPagers.length) {
					for (int i=0;i<tabPagers.length;i++) {
						// Concatenating with "" turns the status IDs into a String, whatever type
						// getStatus_ids returns.
						tabPagers[i].setRequestStatusId(""+orderCounts.get(i).getStatus_ids());
					}
				}
				if (tabPagers.length > 0) {
					for(OrderAllTabPage page : tabPagers) {
						page.loadData();
					}
				}
			}
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CODE_ORDER_CANCEL is the result OrderDetailActivity sets after a cancel attempt;
		// the broadcast tells the open pages to refresh.
		if (requestCode == OrderDetailActivityEntry.REQUEST_CODE_ORDER_DETAIL && resultCode == OrderDetailActivityEntry.RESULT_CODE_ORDER_CANCEL) {
			KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_CANCEL);
		}
	}

}
