/*
 * Fixed set of delivery-failure reasons, each pairing a string id with a display name. The
 * constructor is private, so the eight constants below are the only instances.
 */
package com.uc56.android.Constants;

/**
 * 反馈失败原因
 *
 */
public final class DeliverFail {

	/*1        客户电话无法接通
	2        客户电话关机
	3        客户要求撤单
	4        客户电话无人接听
	5        禁寄品         */
	public static final DeliverFail FAIL_REASON1= new DeliverFail("1", "客户电话无法接通");
	public static final DeliverFail FAIL_REASON2= new DeliverFail("2", "客户电话关机");
	public static final DeliverFail FAIL_REASON3 = new DeliverFail("3", "客户要求撤单");
	public static final DeliverFail FAIL_REASON4= new DeliverFail("4", "客户电话无人接听");
	public static final DeliverFail FAIL_REASON5 = new DeliverFail("5", "禁寄品");
	/**
	 * Field suffixes and ids stop matching here: ids jump to 34, 35 and 36, so compare
	 * getStatusID() instead of relying on the constant's number.
	 */
	public static final DeliverFail FAIL_REASON6 = new DeliverFail("34", "客户无理由拒收");
	public static final DeliverFail FAIL_REASON7 = new DeliverFail("35", "货物污染");
	public static final DeliverFail FAIL_REASON8 = new DeliverFail("36", "货物破损");
	
	
	private String statusID;
	private String statusName;

	private DeliverFail(String statusID, String statusName){
		this.statusID = statusID;
		this.statusName = statusName;
	}

	public String getStatusID() {
		return statusID;
	}

	public String getStatusName() {
		return statusName;
	}
	
	
}
