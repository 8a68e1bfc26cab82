package com.uc56.customer.android.bean;

import java.io.Serializable;

/**
 * Affiliate bonus of a store item; no code reads its fields.
 */
public class AffiliateBonus implements Serializable {
}
