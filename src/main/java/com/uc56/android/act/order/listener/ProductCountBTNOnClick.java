/*
 * Handles clicks on a plus or minus quantity button. It reads the current count from a TextView,
 * checks the step against a bound, writes the new count back and reports it to an optional
 * listener. Each instance serves one button, and its bound is a maximum for ADD and a minimum for
 * SUB.
 */
package com.uc56.android.act.order.listener;

import android.view.View;
import android.widget.TextView;

import com.uc56.android.act.product.listener.OnProductQtyChangeListener;

public class ProductCountBTNOnClick implements View.OnClickListener {
	
	/**
	 * An upper limit for ADD, where -1 means none, or a lower limit for SUB, where -1 has no
	 * special meaning.
	 */
	private int minOrMaxQty;
	private TextView countTV;
	private View clickView;
	private String productId;
	private CountBTNType countBTNType;
	private OnProductQtyChangeListener onProductQtyChangeListener;
		
	public ProductCountBTNOnClick(View clickView, String productId, TextView countTV, int minOrMaxQty, CountBTNType countBTNType, OnProductQtyChangeListener onProductQtyChangeListener) {
		this.clickView = clickView;
		this.countTV = countTV;
		this.productId = productId;
		this.minOrMaxQty = minOrMaxQty;
		this.countBTNType = countBTNType;
		this.onProductQtyChangeListener = onProductQtyChangeListener;
	}


	public static enum CountBTNType {
		ADD, SUB
	}

	@Override
	public void onClick(View v) {
		int count = 0;
		
		if(CountBTNType.ADD.equals(this.countBTNType)) {
			// -1 means no upper limit
			if(minOrMaxQty != -1) {
				if(this.getCount() + 1 > minOrMaxQty) {
					return;
				}
			} 
			count = this.getCount() + 1;
			if(onProductQtyChangeListener != null) {
				onProductQtyChangeListener.onProductQtyPlus(productId, count);
			}
		} else if(CountBTNType.SUB.equals(this.countBTNType)) {
			// SUB has no "unlimited" value: with a minimum of 1 and a shown 1, 1 - 1 = 0 < 1, so
			// the click is ignored and the text is left alone.
			if(this.getCount() - 1 < minOrMaxQty) {
				return;
			}
			count = this.getCount() - 1;
			if(onProductQtyChangeListener != null) {
				onProductQtyChangeListener.onProductQtyMinus(productId, count);
			}
		}

		countTV.setText(count + "");
	}
	
	/**
	 * Falls back to 1 when the text is not an integer, such as an empty field, so an ADD from a
	 * blank field shows 2.
	 */
	public int getCount() {
		String txt = countTV.getText().toString().trim();
		int i = 1;
		try {
			i = Integer.parseInt(txt);
		} catch (Exception e) {}
		return i;
	}
}
