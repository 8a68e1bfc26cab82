/*
 * Resizes and positions views by editing their layout params in pixels and writing them back with
 * setLayoutParams, which also requests a new layout. Every setter gets its params through
 * params(), so a view that is not yet in a parent still accepts sizes and margins.
 */
package com.jalviren.androidutils.ViewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets view sizes and margins in pixels through the view's layout params. Callers work the
 * pixel values out from the screen width.
 */
public class ViewSizeHelper {

	/**
	 * Created eagerly and holds no state; getInstance returns it whatever context is passed.
	 */
	private static ViewSizeHelper instance = new ViewSizeHelper();

	public static ViewSizeHelper getInstance(Context context) {
		return instance;
	}

	public void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = params(view);
		params.width = width;
		view.setLayoutParams(params);
	}

	/**
	 * Sets the width and a height keeping the ratio ratioWidth:ratioHeight, e.g. (v, 300, 328, 80)
	 * gives 300 x 73.
	 */
	public void setWidth(View view, int width, int ratioWidth, int ratioHeight) {
		// Integer arithmetic: 300 * 80 = 24000, and dividing by 328 gives 73 after truncation.
		setSize(view, width, width * ratioHeight / ratioWidth);
	}

	public void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = params(view);
		params.height = height;
		view.setLayoutParams(params);
	}

	/** Fractions of a pixel are dropped. */
	public void setSize(View view, double width, double height) {
		ViewGroup.LayoutParams params = params(view);
		params.width = (int) width;
		params.height = (int) height;
		view.setLayoutParams(params);
	}

	/** Has effect only where the parent's layout params carry margins. */
	public void margin(View view, int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams params = params(view);
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
			view.setLayoutParams(params);
		}
	}

	public void marginLeft(View view, int left) {
		ViewGroup.LayoutParams params = params(view);
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = left;
			view.setLayoutParams(params);
		}
	}

	/** A view without layout params gets wrap_content ones, which its future parent converts. */
	private static ViewGroup.LayoutParams params(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// MarginLayoutParams rather than plain ones, so margin and marginLeft also work on a
			// detached view.
			params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return params;
	}
}
