package com.uc56.android.location;

/**
 * GPS地址转换
 */
public class GPSAddressConvert {

}
