/*
 * Callbacks for lowering or raising a cart item's quantity, given by item id.
 */
package com.uc56.android.act.product.listener;

public interface OnProductQtyChangeListener {

	// 商品数量 -
	public void onProductQtyMinus(String cartItemId, int qty);

	// 商品数量 +
	public void onProductQtyPlus(String cartItemId, int qty);

}
