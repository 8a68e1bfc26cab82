/*
 * Base LinearLayout that stores the context, a LayoutInflater and the screen size, and reads raw
 * XML attributes from the AttributeSet it was built with. The context must be an Activity, because
 * the inflater is taken from it through a cast. Typed getters parse the raw attribute string and
 * return null when the attribute is absent.
 */
package com.uc56.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalviren.androidutils.equipment.DisplayUtil;

public class BaseMyViewLinearLayout extends LinearLayout {
	
	private final String defaultNameSpace = "http://schemas.android.com/apk/res/android";

	protected Context context;
	private AttributeSet attrs;
	protected LayoutInflater inflater;
	protected int screenWidth;
	protected int screenHeight;

	public BaseMyViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only the XML-based constructors keep attrs; after the code-only constructor every getter
		// returns null.
		this.attrs = attrs;
		initParams();
	}
	
	public BaseMyViewLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		initParams();
	}

	public BaseMyViewLinearLayout(Context context) {
		super(context);
		this.context = context;
		initParams();
	}
	
	private void initParams() {

		// Throws ClassCastException if the view is created with a non-Activity context.
		inflater = ((Activity) context).getLayoutInflater();

		screenWidth = DisplayUtil.getInstance(context).getWidth();
		
		screenHeight = DisplayUtil.getInstance(context).getHeight();
		
		// LinearLayout skips onDraw by default; this enables drawing for subclasses.
		this.setWillNotDraw(false);
	}
	
	public String getAttributeValue(String attributeName){
		return getAttributeValue(defaultNameSpace, attributeName);
	}
	
	public String getAttributeValue(String nameSpace, String attributeName){
		return attrs == null ? null : attrs.getAttributeValue(nameSpace, attributeName);
	}

	public String getStringAttributeValue(String nameSpace, String attributeName) {
		return getAttributeValue(nameSpace, attributeName);
	}
	
	public String getStringAttributeValue(String attributeName) {
		return getAttributeValue(attributeName);
	}

	public Integer getIntAttributeValue(String attributeName) {
		String intValue = getAttributeValue(attributeName);
		// Parses the literal attribute text, so a reference such as "@dimen/x" or a value such as
		// "10dp" throws NumberFormatException.
		return intValue == null ? null : Integer.parseInt(intValue);
	}

	public Integer getIntAttributeValue(String nameSpace, String attributeName) {
		String intValue = getAttributeValue(nameSpace, attributeName);
		return intValue == null ? null : Integer.parseInt(intValue);
	}

	public Boolean getBooleanAttributeValue(String attributeName) {
		String booleanValue = getAttributeValue(attributeName);
		// Boolean.parseBoolean yields false for any text other than "true" in any letter case.
		return booleanValue == null ? null : Boolean.parseBoolean(booleanValue);
	}

	public Boolean getBooleanAttributeValue(String nameSpace, String attributeName) {
		String booleanValue = getAttributeValue(nameSpace, attributeName);
		return booleanValue == null ? null : Boolean.parseBoolean(booleanValue);
	}

	public Long getLongAttributeValue(String attributeName) {
		String longValue = getAttributeValue(attributeName);
		// Same parsing rule as the int getter: non-numeric text throws NumberFormatException.
		return longValue == null ? null : Long.parseLong(longValue);
	}

	public Long getLongAttributeValue(String nameSpace, String attributeName) {
		String longValue = getAttributeValue(nameSpace, attributeName);
		return longValue == null ? null : Long.parseLong(longValue);
	}
	
}
