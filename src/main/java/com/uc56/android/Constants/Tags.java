package com.uc56.android.Constants;

/**
 * The constants carry no fields or methods, so only name() and ordinal() tell them apart.
 */
public enum Tags {
	
	PUSH,
	CONFIG,
	MAP, 
	INIT, 
	TEST,
	MENUBAR,
	LOCAL,
	STORE_INFO,
	MYSEEKBAR,
	ALIPAY,
	PAGING,
	LOGIN,
	SHARE

}
