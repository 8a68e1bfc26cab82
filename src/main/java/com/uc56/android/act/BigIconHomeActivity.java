/*
 * Sizes a home screen from the screen dimensions when initView runs. An income area gets 30% of
 * the screen height, four button tiles each get half the width, and each tile's icon gets a
 * quarter of the width.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.common.TitleArgBuilder;

/**
 * 大图标操作界面
 */
public class BigIconHomeActivity extends BaseActivity {

	private RelativeLayout firstBtnLayout, secondBtnLayout, thirdBtnLayout,
			fourthBtnLayout;
	private ImageView firstIV, secondIV, thirdIV, fourthIV;
	private LinearLayout incomeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_icon);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getTitle("即时送"));
		incomeLayout = (LinearLayout) findViewById(R.id.layout1);
		// A 1920-pixel height asks for 576 pixels; the int cast drops any fraction.
		viewSizeHelper.setHeight(incomeLayout, (int) (screenHeight * 0.30));

		firstBtnLayout = (RelativeLayout) findViewById(R.id.layout2);
		secondBtnLayout = (RelativeLayout) findViewById(R.id.layout3);
		thirdBtnLayout = (RelativeLayout) findViewById(R.id.layout4);
		fourthBtnLayout = (RelativeLayout) findViewById(R.id.layout5);

		// Integer division: a 1080-pixel width gives 540 per tile, and an odd 1081 still gives
		// 540.
		viewSizeHelper.setWidth(firstBtnLayout, screenWidth / 2);
		viewSizeHelper.setWidth(secondBtnLayout, screenWidth / 2);
		viewSizeHelper.setWidth(thirdBtnLayout, screenWidth / 2);
		viewSizeHelper.setWidth(fourthBtnLayout, screenWidth / 2);

		firstIV = (ImageView) findViewById(R.id.imageview1);
		secondIV = (ImageView) findViewById(R.id.imageview2);
		thirdIV = (ImageView) findViewById(R.id.imageview3);
		fourthIV = (ImageView) findViewById(R.id.imageview4);

		// Each icon is half a tile, which is a quarter of the screen: 1080 gives 270.
		viewSizeHelper.setWidth(firstIV, screenWidth / 2 / 2);
		viewSizeHelper.setWidth(secondIV, screenWidth / 2 / 2);
		viewSizeHelper.setWidth(thirdIV, screenWidth / 2 / 2);
		viewSizeHelper.setWidth(fourthIV, screenWidth / 2 / 2);
	}

}
