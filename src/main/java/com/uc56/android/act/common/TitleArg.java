/*
 * Read-only title settings: the fields are package-private, so only code in this package, such as
 * TitleArgBuilder, sets them, and every other class reads them through the getters.
 */
package com.uc56.android.act.common;

import android.view.View;

/**
 * Content of a title bar: middle text or icon, an optional left (back) area and an optional
 * right area with a text or an icon. Built by TitleArgBuilder.
 */
public class TitleArg {

	String titleTVStr;
	/**
	 * Stays 0 unless a middle icon is set; ints default to 0 and booleans to false, so an
	 * untouched TitleArg has both side areas marked invisible and no icons.
	 */
	int middleIconRes;

	boolean leftBackVisible;
	int leftIconRes;
	View.OnClickListener leftBackClickListener;

	boolean rightBtnVisible;
	String rightBtnStr;
	int rightIconRes;
	View.OnClickListener rightBtnClickListener;

	public String getTitleTVStr() {
		return titleTVStr;
	}

	public int getMiddleIconRes() {
		return middleIconRes;
	}

	public boolean isLeftBackVisible() {
		return leftBackVisible;
	}

	public int getLeftIconRes() {
		return leftIconRes;
	}

	public View.OnClickListener getLeftBackClickListener() {
		return leftBackClickListener;
	}

	public boolean isRightBtnVisible() {
		return rightBtnVisible;
	}

	public String getRightBtnStr() {
		return rightBtnStr;
	}

	public int getRightIconRes() {
		return rightIconRes;
	}

	public View.OnClickListener getRightBtnClickListener() {
		return rightBtnClickListener;
	}
}
