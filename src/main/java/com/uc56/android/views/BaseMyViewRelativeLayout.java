/*
 * All three constructors end in initParams, which fills inflater and screenWidth and turns drawing
 * on, so subclasses can use those fields in their own constructors. Only the two constructors that
 * take attributes keep attrs; the code-only constructor leaves it null.
 */
package com.uc56.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalviren.androidutils.equipment.DisplayUtil;

/**
 * RelativeLayout twin of BaseMyViewLinearLayout: keeps the context, inflater, screen width and
 * raw XML attributes for its subclasses.
 */
public class BaseMyViewRelativeLayout extends RelativeLayout {

	/** Getters called without a namespace read from the Android namespace. */
	private final String defaultNameSpace = "http://schemas.android.com/apk/res/android";

	protected Context context;
	private AttributeSet attrs;
	protected LayoutInflater inflater;
	/**
	 * Read once at construction and not updated afterwards.
	 */
	protected int screenWidth;

	public BaseMyViewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		initParams();
	}

	public BaseMyViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		initParams();
	}

	public BaseMyViewRelativeLayout(Context context) {
		super(context);
		this.context = context;
		initParams();
	}

	private void initParams() {
		// The context must be an Activity.
		inflater = ((Activity) context).getLayoutInflater();
		screenWidth = DisplayUtil.getInstance(context).getWidth();
		// RelativeLayout skips onDraw by default. This lets subclasses draw.
		this.setWillNotDraw(false);
	}

	/** Null when the attribute is absent or the view was created without attributes. */
	public String getAttributeValue(String attributeName) {
		// Reads only from the Android namespace, so attributes declared in any other namespace are
		// not found here.
		return attrs == null ? null : attrs.getAttributeValue(defaultNameSpace, attributeName);
	}

}
