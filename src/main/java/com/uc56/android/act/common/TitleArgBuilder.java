/*
 * Each factory starts from a simpler one and adds fields: getTitle sets the text, getBackBtnTitle
 * adds the back area, and the right-area variants put a text or an icon with its listener on top.
 * getLeftAndRightIconTitle does not use the back behaviour and takes a left icon and listener from
 * the caller instead; getLeftRightMiddleIconTitle builds on it.
 */
package com.uc56.android.act.common;

import android.view.View;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.BaseActivity;

/**
 * The title bar variants the screens use. A back area shows the back arrow and calls the
 * activity's onBackPressed.
 */
public class TitleArgBuilder {

	/** Text only, no left or right area. */
	public static TitleArg getTitle(String title) {
		TitleArg titleArg = new TitleArg();
		titleArg.titleTVStr = title;
		return titleArg;
	}

	/**
	 * The listener captures context, so the returned TitleArg keeps a reference to the activity
	 * for as long as it is held.
	 */
	public static TitleArg getBackBtnTitle(final BaseActivity context, String title) {
		TitleArg titleArg = getTitle(title);
		titleArg.leftBackVisible = true;
		titleArg.leftIconRes = R.drawable.arrow_global_back;
		titleArg.leftBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.onBackPressed();
			}
		};
		return titleArg;
	}

	/**
	 * rightIconRes stays 0, so the right area is described by its text only.
	 */
	public static TitleArg getBackAndRightTVTitle(BaseActivity context, String title, String rightStr,
			View.OnClickListener rightClickListener) {
		TitleArg titleArg = getBackBtnTitle(context, title);
		titleArg.rightBtnVisible = true;
		titleArg.rightBtnStr = rightStr;
		titleArg.rightBtnClickListener = rightClickListener;
		return titleArg;
	}

	/**
	 * rightBtnStr stays null, so the right area is described by its icon only.
	 */
	public static TitleArg getBackAndRightIconTitle(BaseActivity context, String title, int rightIconRes,
			View.OnClickListener rightClickListener) {
		TitleArg titleArg = getBackBtnTitle(context, title);
		titleArg.rightBtnVisible = true;
		titleArg.rightIconRes = rightIconRes;
		titleArg.rightBtnClickListener = rightClickListener;
		return titleArg;
	}

	public static TitleArg getLeftAndRightIconTitle(BaseActivity context, String title, int leftIconRes,
			View.OnClickListener leftClickListener, int rightIconRes, View.OnClickListener rightClickListener) {
		TitleArg titleArg = getTitle(title);
		titleArg.leftBackVisible = true;
		titleArg.leftIconRes = leftIconRes;
		titleArg.leftBackClickListener = leftClickListener;
		titleArg.rightBtnVisible = true;
		titleArg.rightIconRes = rightIconRes;
		titleArg.rightBtnClickListener = rightClickListener;
		return titleArg;
	}

	/** A middle icon (logo) instead of a title text. */
	public static TitleArg getLeftRightMiddleIconTitle(BaseActivity context, int middleIconRes, int leftIconRes,
			View.OnClickListener leftClickListener, int rightIconRes, View.OnClickListener rightClickListener) {
		// A null title is passed, so titleTVStr stays null and middleIconRes alone describes the
		// middle.
		TitleArg titleArg = getLeftAndRightIconTitle(context, null, leftIconRes, leftClickListener, rightIconRes,
				rightClickListener);
		titleArg.middleIconRes = middleIconRes;
		return titleArg;
	}
}
