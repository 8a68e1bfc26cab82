/*
 * A tab page that lists orders of one status, fetched page by page from OrderAPI using the cached
 * location and a status id set from outside. Pull-to-refresh, an order-cancel broadcast and a
 * scroll to the last row all end in loadData. ordersAPIListener then appends to or replaces
 * orderDetailDS, which the adapter shows, and unlocks the scroll pager. The onRefresh flag marks
 * that the next good reply must replace the list instead of extending it, and tapping a row opens
 * that order's detail for a result.
 */
package com.uc56.android.act.order.tabpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.Constants.OrderStatus;
import com.uc56.android.act.TabPageActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.order.adapter.OrderManagerAdapter;
import com.uc56.android.act.order.entry.OrderDetailActivityEntry;
import com.uc56.android.act.tabpage.BaseTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.location.UC56Location;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.bean.StartCheckout;
import com.uc56.core.API.customer.resp.OrderListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class OrderAllTabPage extends BaseTabPage {
	
	public static OrderAllTabPage instance;
	
	private View footerView;
	private TextView emptyTipTV;
	private PullToRefreshListView orderLV;
	private ScrollPaging scrollPaging;
	/**
	 * Set by a pull or broadcast refresh and cleared only once a non-empty reply has replaced the
	 * list.
	 */
	private boolean onRefresh;
	/**
	 * Pages are 1-based. Refresh resets this to 1, each last-row scroll adds one and a failed
	 * next page takes it back, so the next scroll asks for that page again.
	 */
	private int pageNo = 1;
	private OrderStatus orderStatus;
	private OrderManagerAdapter orderManagerAdapter;
	/**
	 * The status filter sent with every request; onShow will not load until it is set.
	 */
	private String requestStatusId;
	
	private List<StartCheckout> orderDetailDS = new ArrayList<>();
	
	private AdapterView.OnItemClickListener orderLVOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the tapped order's detail with REQUEST_CODE_ORDER_DETAIL, so the hosting
			// activity receives the result.
			OrderDetailActivityEntry.toOrderDetailForResult(context, orderDetailDS.get(position).getOrder_id());
		}
	};
	
	public PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			pageNo = 1;
			// The old rows stay visible until the reply arrives and replaces them.
			onRefresh = true;
			loadData();
		}
	};
	
	private ScrollPagingListener scrollPagingListener = new ScrollPagingListener() {
		@Override
		public void scrollStateChanged(int startPosition, int endPosition) {}

		@Override
		public void reciprocalPositionVisible(int reciprocalPosition,
				int totalItemCount, int totalResult) {}

		@Override
		public void lastPositionVisible(int position, int totalItemCount,
				int totalResult) {
			// The page advances before the request, and onFail takes it back. The pager stays
			// locked until onComplate or onFail unlocks it.
			pageNo ++;
			scrollPaging.setLock(true);
			loadData();
		}

		@Override
		public void allDataLoaded() {
			// Once the pager reports that all data is loaded, the footer is removed; nothing here
			// adds it back.
			orderLV.getRefreshableView().removeFooterView(footerView);
		}
	};
	
	private APIListener<OrderListResp> ordersAPIListener = new APIListener<OrderListResp>() {
		@Override
		public void onStart() {
			// The footer acts as a loading row only for later pages; page 1 hides it.
			if(pageNo == 1) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		};
		@Override
		public void onComplate(OrderListResp response) {
			loading(false);
			
			scrollPaging.setLock(false);
			
			orderLV.onRefreshComplete();
			// The total arrives as a string, and a null info, a null total or "0" all count as an
			// empty result.
			if(response.getInfo() != null && response.getInfo().getTotal_results() != null && !response.getInfo().getTotal_results().equals("0")){
				emptyTipTV.setVisibility(View.GONE);
				
				if(onRefresh) {
					orderDetailDS.clear();
					onRefresh = false;
				}
				// Without a pending refresh the page is appended, so page 2's orders follow page
				// 1's.
				orderDetailDS.addAll(response.getInfo().getOrders());
				orderManagerAdapter.notifyDataSetChanged();
				
			} else {
				
				// An empty reply clears the list whatever page was asked for.
				orderDetailDS.clear();
				orderManagerAdapter.notifyDataSetChanged();
				emptyTipTV.setVisibility(View.VISIBLE);
				
			}
		}
		
		@Override
		public void onFail(ApiException e) {
			loading(false);
			// Only a page beyond the first steps back. A failed refresh keeps pageNo at 1 and
			// leaves onRefresh set, so the next good reply still replaces the list.
			if (pageNo > 1)
				pageNo --;
			
			scrollPaging.setLock(false);
			
			orderLV.onRefreshComplete();
		}
	};
	
	/**
	 * Registered for ACTION_ORDER_CANCEL in the constructor, so that broadcast reloads this tab
	 * from page 1.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefreshListener.onRefresh();
		}
	};
	
	private void registerReceiver() {
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_ORDER_CANCEL, refreshReceiver);
	}
	
	/**
	 * The receiver is registered at construction, and getRefreshReceiver returns that same
	 * instance.
	 */
	public OrderAllTabPage(TabPageActivity context, OrderStatus orderStatus) {
		super(context, R.layout.page_order_take_product);
		this.orderStatus = orderStatus;
		registerReceiver();
	}

	@Override
	public void onShow() {		
		KancartApplication.lastPage = getClass().getSimpleName();
		// Loads only while empty, so coming back to the tab doesn't refetch, and only once the counts
		// gave the page its status ids (their callback makes the first load). Later loads come from
		// pull, scroll or broadcast.
		if(orderDetailDS.size() == 0 && requestStatusId != null) {
			loadData();
		}
	}

	@Override
	public void execute() {}

	@Override
	public void onLeave() {}

	@Override
	public void initView() {
		
		orderLV = (PullToRefreshListView) this.findViewById(R.id.listview1);
		
		orderManagerAdapter = new OrderManagerAdapter(context, orderDetailDS);
		footerView = inflater.inflate(R.layout.view_footer_listitem, null);
		orderLV.getRefreshableView().addFooterView(footerView, null, false);
		orderLV.getRefreshableView().setAdapter(orderManagerAdapter);
		orderLV.getRefreshableView().setOnItemClickListener(orderLVOnItemClick);
		orderLV.setOnRefreshListener(onRefreshListener);
		
		// The pager and the request share the configured page size.
		scrollPaging = new ScrollPaging(orderLV.getRefreshableView(), ContextProperties.getConfig().pageSize, scrollPagingListener);
	
		emptyTipTV = (TextView) this.findViewById(R.id.textview1);
	}

	public void loadData() {
		// The counts reply may come before the pager has shown this page, so its views are built first.
		getView();
		UC56Location uc56Location = CacheManager.UC56Location.get();
		// The location comes from the cache, and pageNo and requestStatusId are read as they stand
		// at call time.
		OrderAPI.getInstance(context).getOrders(pageNo, ContextProperties.getConfig().pageSize, uc56Location.getLatitude(), uc56Location.getLongitude(), requestStatusId, ordersAPIListener);
		
	}

	@Override
	public MenuField getMenuField() {
		return null;
	}

	@Override
	public String getTabTitle() {
		return orderStatus.getTitle();
	}
	
	public void setRequestStatusId(String requestStatusId) {
		this.requestStatusId = requestStatusId;
	}
	
	public BroadcastReceiver getRefreshReceiver() {
		return refreshReceiver;
	}

}
