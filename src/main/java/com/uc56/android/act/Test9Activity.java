/*
 * Shows one image at full screen width with its height in a 640:1136 ratio; with integer math, a
 * 720-pixel width gives 1278.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.widget.ImageView;

import com.zalvebex.customer.android.R;

public class Test9Activity extends UIAdapterActivity {

	private ImageView iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test9);
	}

	@Override
	protected void initView() {
		iv = (ImageView) findViewById(R.id.imageview1);
		viewSizeHelper.setSize(iv, screenWidth, screenWidth * 1136 / 640);
	}

}
