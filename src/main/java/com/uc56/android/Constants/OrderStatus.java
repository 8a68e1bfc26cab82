/*
 * Fixed set of order statuses, each holding a string id, a name and a title. getOrderStatusById
 * maps an id string back to one of these shared instances, so callers can compare statuses by
 * reference. Two statuses are private and can be reached only through that lookup.
 */
package com.uc56.android.Constants;

import com.jalviren.androidutils.StringUtil;

/**
 * 订单状态
 *
 */
public final class OrderStatus {
	
	/*1    待接单
	4      已抢单
	8      已完成
	10    已接单*/
	public static final OrderStatus ORDER_ALL = new OrderStatus("all", "全部", "全部");
	public static final OrderStatus ORDER_PENDING = new OrderStatus("1", "待接单", "待接单");
	public static final OrderStatus ORDER_TO_BE_DELIVERED = new OrderStatus("4", "已抢单", "已抢单");
	public static final OrderStatus ORDER_COMPLETE = new OrderStatus("8", "已完成", "已完成");
	/**
	 * Both this constant and ORDER_DELIVERED keep their own names but reuse the completed title.
	 * Grouping by getTitle() therefore puts ids 8, 6 and 5 together.
	 */
	public static final OrderStatus ORDER_CLEARED = new OrderStatus("6", "已结算", "已完成");
	public static final OrderStatus ORDER_FAILED = new OrderStatus("9", "订单失败", "订单失败");
	public static final OrderStatus ORDER_ACCEPT = new OrderStatus("10", "已接单", "已接单");
	public static final OrderStatus ORDER_DELIVERED = new OrderStatus("5", "已送达", "已完成");
	public static final OrderStatus ORDER_CANCELED = new OrderStatus("3", "已撤单", "已撤单");
	
	/**
	 * These are built with the two-argument constructor, so getTitle() returns null for ids 2 and
	 * 7.
	 */
	private static final OrderStatus ORDER_PAID = new OrderStatus("2", "已付款");
	private static final OrderStatus ORDER_COMMENTED = new OrderStatus("7", "已评价");
	
	/**
	 * id
	 */
	private String statusID;
	/**
	 * 名称
	 */
	private String statusName;
	/**
	 * 标题
	 */
	private String title;

	private OrderStatus(String statusID, String statusName){
		this.statusID = statusID;
		this.statusName = statusName;
	}
	
	private OrderStatus(String statusID, String statusName,String title){
		this.statusID = statusID;
		this.statusName = statusName;
		this.title=title;
	}

	public String getStatusID() {
		return statusID;
	}

	public String getStatusName() {
		return statusName;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * The result stays null when StringUtil.isEmptyOrNull(id) holds or no branch matches. Matching
	 * is exact string equality, so "10" gives ORDER_ACCEPT but "010" gives null.
	 */
	public static OrderStatus getOrderStatusById(String id){
		OrderStatus orderStatus=null;
		if(!StringUtil.isEmptyOrNull(id)){
			if(id.equals("all")){
				orderStatus=ORDER_ALL;
			}else if(id.equals("1")){
				orderStatus=ORDER_PENDING;
			}else if(id.equals("4")){
				orderStatus=ORDER_TO_BE_DELIVERED;
			}else if(id.equals("8")){
				orderStatus=ORDER_COMPLETE;
			}else if(id.equals("6")){
			    orderStatus=ORDER_CLEARED;
			}else if(id.equals("9")){
			    orderStatus=ORDER_FAILED;
			}else if(id.equals("10")){
			    orderStatus=ORDER_ACCEPT;
			}else if(id.equals("5")){
			    orderStatus=ORDER_DELIVERED;
			}else if(id.equals("2")){
			    orderStatus=ORDER_PAID;
			}else if(id.equals("3")){
			    orderStatus=ORDER_CANCELED;
			}else if(id.equals("7")){
			    orderStatus=ORDER_COMMENTED;
			}
		}
		return orderStatus;
	}
	
}
