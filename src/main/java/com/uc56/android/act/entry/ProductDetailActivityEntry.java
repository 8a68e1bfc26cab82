/*
 * Four overloads, all opening ProductDetailActivity with animation codes 1 and 2 and an intent
 * holding productId, the product name under the title key, and isFromStore. Overloads without the
 * boolean store false, and only those taking storeLogo add that extra, so otherwise the detail
 * screen finds no storeLogo key.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.product.ProductDetailActivity;

/** 商品Activity入口
 */
public class ProductDetailActivityEntry extends BaseActivityEntry {

	/**商品详情界面入口
	 */
	public static void toProductDetailActivity(Context context ,String productName ,String productId ,boolean isFromStore) {
		Intent intent = new Intent();
		intent.putExtra("productId", productId);
		intent.putExtra("title", productName);
		intent.putExtra("isFromStore", isFromStore);
		toActivity((Activity)context, ProductDetailActivity.class, intent, 1,2);
	}
	/**商品详情界面入口
	 */
	public static void toProductDetailActivity(Context context ,String productName ,String productId) {
		Intent intent = new Intent();
		intent.putExtra("productId", productId);
		intent.putExtra("title", productName);
		intent.putExtra("isFromStore", false);
		toActivity((Activity)context, ProductDetailActivity.class, intent, 1,2);
	}
	/**商品详情界面入口
	 */
	public static void toProductDetailActivity(Context context ,String productName ,String productId ,String storeLogo ,boolean isFromStore) {
		Intent intent = new Intent();
		intent.putExtra("productId", productId);
		intent.putExtra("storeLogo", storeLogo);
		intent.putExtra("title", productName);
		intent.putExtra("isFromStore", isFromStore);
		toActivity((Activity)context, ProductDetailActivity.class, intent, 1,2);
	}
	/**商品详情界面入口
	 */
	public static void toProductDetailActivity(Context context ,String productName ,String productId ,String storeLogo) {
		Intent intent = new Intent();
		intent.putExtra("productId", productId);
		intent.putExtra("storeLogo", storeLogo);
		intent.putExtra("title", productName);
		intent.putExtra("isFromStore", false);
		toActivity((Activity)context, ProductDetailActivity.class, intent, 1,2);
	}
}
