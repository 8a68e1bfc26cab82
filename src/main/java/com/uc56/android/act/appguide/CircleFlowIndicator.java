/*
 * Draws one dot per page of the attached GuideViewPager, plus an active dot placed at the pager's
 * horizontal scroll divided by its width, so it slides between dots while the user drags. The
 * pager calls onScrolled on every scroll, and onSwitched jumps straight to a page. The view's size
 * comes from the page count and the radius.
 */
package com.uc56.android.act.appguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per guide page, centred in the view; the active dot follows the pager's
 * scroll.
 */
public class CircleFlowIndicator extends View implements ViewPagerFlowIndicator {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius in pixels, 4 until setColors changes it.
	 */
	private float radius = 4;
	private GuideViewPager pager;
	/**
	 * Last horizontal scroll offset of the pager, in pixels.
	 */
	private int currentScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Radius in pixels. inactiveType 1 fills the inactive dots, any other value draws their outline.
	 */
	public void setColors(int activeColor, int inactiveColor, int radius, int inactiveType) {
		activePaint.setColor(activeColor);
		activePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(inactiveColor);
		inactivePaint.setStyle(inactiveType == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		this.radius = radius;
		// A new radius changes the measured size, so a layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void setGuideViewPager(GuideViewPager pager) {
		this.pager = pager;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		currentScroll = position * pager.getWidth();
		invalidate();
	}

	private int getCount() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is three radii per dot plus padding, so 4 pages at radius 4 give 48 px; height is
		// one diameter plus 1.
		int width = (int) (getCount() * radius * 3) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + 1 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Dot centres are 3 radii apart, e.g. radius 15 puts 3 dots at -45, 0, +45 px from the middle. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float spacing = radius * 3;
		// The span from the first to the last dot centre is spacing times count minus one; left
		// centres that span in the view.
		float left = (getWidth() - spacing * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, inactivePaint);
		}
		// A scroll of 540 on a 720 px pager gives 0.75, so the active dot sits three quarters of
		// the way from the first dot to the second; a zero width before layout gives 0.
		float position = pager.getWidth() == 0 ? 0 : (float) currentScroll / pager.getWidth();
		// Drawn after the inactive dots, so it covers them.
		canvas.drawCircle(left + position * spacing, cy, radius, activePaint);
	}
}
