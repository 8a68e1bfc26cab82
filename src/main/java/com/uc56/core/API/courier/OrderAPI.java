/*
 * Shared entry point for courier order calls. Each method fills a request object, sets its method
 * name to an "expressman.order." operation and hands it to BaseAPI.request with the response class
 * and the caller's listener. getInstance keeps one instance and swaps in the latest caller's
 * context, so every user of the singleton then works with that context. Delivery is the one call
 * that also passes a separate map, holding the order image.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.req.OrderAcceptReq;
import com.uc56.core.API.courier.req.OrderDeliverReq;
import com.uc56.core.API.courier.req.OrderDetailReq;
import com.uc56.core.API.courier.req.OrderListReq;
import com.uc56.core.API.courier.req.OrderSettleReq;
import com.uc56.core.API.courier.resp.OrderListResp;
import com.uc56.core.API.courier.resp.OrderResp;
import com.uc56.core.API.customer.req.OrderGetReq;
import com.uc56.core.API.customer.resp.OrderCountsResp;

import java.util.HashMap;

public class OrderAPI extends BaseAPI {

	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static OrderAPI instance = null;

	private OrderAPI(Context context) {
		super(context);
	}

	public static OrderAPI getInstance(Context context) {
		if (instance == null) {
			instance = new OrderAPI(context);
		} else {
			// Later callers replace the stored context, so the instance always holds the context
			// from the most recent call.
			instance.context = context;
		}
		return instance;
	}

	// 查询订单
	public void getOrderDetail(String order_id,double longitude,double latitude,
			APIListener<OrderResp> apiListener) {
		// Only order_id and the coordinates are set; the method name picks the detail operation.
		OrderDetailReq req = new OrderDetailReq();
		req.order_id = order_id;
		req.latitude = latitude;
		req.longitude = longitude;
		req.method="expressman.order.get";
		request(req, apiListener, OrderResp.class);
	}

	// 查询订单
	public void getOrderList(int page_no,int page_size,double longitude,double latitude,String orderBy,
			APIListener<OrderListResp> apiListener) {
		// Sorted listing: sets order_by and leaves status_ids unset.
		OrderListReq req = new OrderListReq();
		req.page_no = page_no;
		req.page_size = page_size;
		req.longitude = longitude;
		req.latitude = latitude;
		req.order_by = orderBy;
		req.method="expressman.order.list";
		request(req, apiListener, OrderListResp.class);
	}

	// 按状态查询订单
	public void getOrderList(String statuIds,int page_no,int page_size,double longitude,double latitude,
					   APIListener<OrderListResp> apiListener) {
		// Uses the same method name as the sorted overload but filters by status_ids and sets no
		// order_by.
		OrderListReq req = new OrderListReq();
		req.page_no = page_no;
		req.page_size = page_size;
		req.longitude = longitude;
		req.latitude = latitude;
		req.status_ids = statuIds;
		req.method="expressman.order.list";
		request(req, apiListener, OrderListResp.class);
	}

	// 接收订单
	public void acceptOrder(String orderId, String fail_code,
			String fail_reason, APIListener<BaseResp> apiListener) {
		OrderAcceptReq req = new OrderAcceptReq();
		req.order_id = orderId;
		req.fail_code = fail_code;
		req.fail_reason = fail_reason;
		req.method="expressman.order.accept";
		request(req, apiListener, BaseResp.class);
	}

	// 妥投
	public void deliverOrder(String order_id, String fail_code,
			String fail_reason,String order_image,String verify_code,
			APIListener<BaseResp> apiListener) {
		OrderDeliverReq req = new OrderDeliverReq();
		req.order_id = order_id;
		req.fail_code = fail_code;
		req.fail_reason = fail_reason;
		req.verify_code = verify_code;
		req.method="expressman.order.deliver";
		// order_image goes in a separate map keyed "order_image" rather than on the request
		// object, and takes the four-argument request overload.
		HashMap<String,String> file = new HashMap<String,String>();
		file.put("order_image", order_image);
		request(req,file,apiListener, BaseResp.class);
	}

	// 获得订单数量
	public void getOrderCount(
			APIListener<OrderCountsResp> apiListener) {
		// Reuses the customer package's OrderGetReq, with only the method name set.
		OrderGetReq req = new OrderGetReq();
		req.method="expressman.order.count";
		request(req,apiListener, OrderCountsResp.class);
	}

	/**
	 * 快递员结算api
	 * 
	 * @param orderids
	 * @param apiListener
	 */
	public void settleOrders(String orderids,
			APIListener<BaseResp> apiListener) {
		OrderSettleReq req = new OrderSettleReq();
		// Several orders go in one string field, not a list.
		req.order_ids=orderids;
		req.method="expressman.order.settle";
		request(req, apiListener, BaseResp.class);
	}

}
