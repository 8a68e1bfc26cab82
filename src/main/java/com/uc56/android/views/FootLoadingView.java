/*
 * List footer that inflates the footer item layout into itself. Creation goes through the base
 * class, so it needs an Activity context.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalvebex.customer.android.R;

public class FootLoadingView extends BaseMyViewLinearLayout {
	
	private View contentView;

	public FootLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public FootLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FootLoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// With this view as root, View.inflate attaches the layout and returns the root, so
		// contentView refers to this view.
		contentView = inflate(context, R.layout.view_footer_listitem, this);
	}

}
