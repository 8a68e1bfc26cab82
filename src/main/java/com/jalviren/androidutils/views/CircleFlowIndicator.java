package com.jalviren.androidutils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvebex.customer.android.R;

/**
 * Row of dots, one per page of a {@link ViewFlow}; the active dot follows the flow's scrolling.
 * Attrs: activeColor, inactiveColor, activeType/inactiveType (0 stroke, 1 fill), centered.
 */
public class CircleFlowIndicator extends View implements ViewFlow.ViewSwitchListener {

	private static final int STYLE_FILL = 1;

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private boolean centered;
	private ViewFlow viewFlow;
	private int currentScroll;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		setStyle(activePaint, a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL));
		setStyle(inactivePaint, a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0));
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		a.recycle();
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	/** Colours, dot radius in pixels and the dot style (0 stroke, 1 fill) of both kinds of dot. */
	public void setColors(int activeColor, int inactiveColor, int radius, int type) {
		activePaint.setColor(activeColor);
		inactivePaint.setColor(inactiveColor);
		setStyle(activePaint, type);
		setStyle(inactivePaint, type);
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	private static void setStyle(Paint paint, int type) {
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	/** Called by the ViewFlow as it scrolls; h is its horizontal scroll position. */
	void onScrolled(int h, int v, int oldh, int oldv) {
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
		float step = radius * 3;
		float left = getPaddingLeft() + radius;
		if (centered) {
			left = (getWidth() - (count * step - radius)) / 2f + radius;
		}
		float y = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, inactivePaint);
		}
		float position = viewFlow.getWidth() > 0 ? currentScroll / (float) viewFlow.getWidth() : 0;
		canvas.drawCircle(left + position * step, y, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = count();
		int width = (int) (getPaddingLeft() + getPaddingRight() + (count > 0 ? count * radius * 3 - radius : 0)) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
