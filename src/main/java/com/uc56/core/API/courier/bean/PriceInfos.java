package com.uc56.core.API.courier.bean;

import com.uc56.core.API.customer.bean.PriceInfo;

/**
 * A price line of a courier order; same JSON as the customer PriceInfo.
 */
public class PriceInfos extends PriceInfo {
}
