/*
 * Draws one inactive dot per adapter item of the attached ViewFlow and one active dot whose x
 * position follows the flow's scroll offset, so the active dot slides between dots during a swipe.
 * ViewFlow drives it through setViewFlow, onScrolled and onSwitched; the view's size comes from
 * the dot count and radius.
 */
package com.jalviren.androidutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a {@link ViewFlow}; the active dot follows the flow's scrolling.
 * Colours, radius and style come from setColors.
 */
public class CircleFlowIndicator extends View implements ViewFlow.ViewSwitchListener {

	private static final int STYLE_FILL = 1;

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewFlow viewFlow;
	private int currentScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Colours, dot radius in pixels and the dot style (0 stroke, 1 fill) of both kinds of dot. */
	public void setColors(int activeColor, int inactiveColor, int radius, int type) {
		activePaint.setColor(activeColor);
		inactivePaint.setColor(inactiveColor);
		Paint.Style style = type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE;
		activePaint.setStyle(style);
		inactivePaint.setStyle(style);
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	/** Called by the ViewFlow as it scrolls; h is its horizontal scroll position. */
	void onScrolled(int h) {
		currentScroll = h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		// Dot centres are three radii apart, one diameter plus a gap of one radius; with radius 4
		// the centres sit 4, 16 and 28 pixels past the left padding.
		float step = radius * 3;
		float left = getPaddingLeft() + radius;
		float y = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, inactivePaint);
		}
		// Scroll divided by the flow's width gives a fractional page: 540 over 360 is 1.5, which
		// places the active dot halfway between the second and third dots.
		float position = viewFlow.getWidth() > 0 ? currentScroll / (float) viewFlow.getWidth() : 0;
		canvas.drawCircle(left + position * step, y, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = count();
		// The dots span count * 3r - r, which is 32 for three dots of radius 4; the extra pixel
		// covers what the int cast truncates.
		int width = (int) (getPaddingLeft() + getPaddingRight() + (count > 0 ? count * radius * 3 - radius : 0)) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
