/*
 * Keeps every adapter page as a child, laid out one view-width apart, and moves between them by
 * scrolling the view itself, so page i is shown when scrollX is i times the width.
 * onInterceptTouchEvent claims a gesture once the finger passes the touch slop, and onTouchEvent
 * follows it. snapTo settles the gesture by starting a Scroller animation, which computeScroll
 * drives; only when it ends does the target become the current page. fill rebuilds all pages when
 * the adapter is set or reports a change, and scroll changes and rebuilds are passed on to an
 * optional indicator.
 */
package com.jalviren.androidutils.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager over an Adapter: shows one page (the view's full width) at a time, follows the
 * finger and snaps to the next or previous page on a fling or to the nearest one on release.
 * Every page of the adapter is a child, laid out side by side.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** Told the current page and its position whenever the pages are built. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000); releasing faster
	 * than this moves one page however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 1000;

	private Adapter adapter;
	/**
	 * Index of the page shown; set by setAdapter, setSelection, the clamp in fill, and
	 * computeScroll when a snap ends.
	 */
	private int current;
	/**
	 * Target page of a running snap, or -1 when none is pending.
	 */
	private int nextPage = -1;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	/**
	 * X of the last touch event used, so each move scrolls by the distance since the previous one.
	 */
	private float lastX;
	/**
	 * True while a horizontal drag owns the gesture; it also keeps onLayout from moving the scroll
	 * position.
	 */
	private boolean dragging;
	private boolean onTouch;
	private CircleFlowIndicator indicator;

	/**
	 * Any data change from the adapter rebuilds every page.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// Smallest move in pixels before a touch counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** True from a touch down on this view until the finger is lifted or the gesture cancelled. */
	public boolean getIsViewFlowOnTouch() {
		return onTouch;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		current = 0;
		fill();
	}

	@Override
	public View getSelectedView() {
		return current < getChildCount() ? getChildAt(current) : null;
	}

	/** Shows the page at position at once. */
	@Override
	public void setSelection(int position) {
		current = position;
		scrollTo(current * getWidth(), 0);
	}

	/** Rebuilds the pages and tells the indicator. */
	private void fill() {
		// Every page is created anew with no view reuse; addViewInLayout adds them without a
		// layout pass per child, and the single requestLayout below lays them all out.
		removeAllViewsInLayout();
		int count = adapter.getCount();
		// Keeps current a valid index for the new count; with an empty adapter min gives -1 and
		// max raises it back to 0.
		current = Math.max(0, Math.min(current, count - 1));
		for (int position = 0; position < count; position++) {
			View child = adapter.getView(position, null, this);
			addViewInLayout(child, -1, child.getLayoutParams(), true);
		}
		requestLayout();
		invalidate();
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), current);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child is forced to exactly the pager's width, so a page always fills the view.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The height is the tallest child's unless the parent fixes it.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i starts at i times the width; for example, in a 720 px wide view page 2 spans
			// 1440 to 2160.
			int left = i * width;
			child.layout(left, 0, left + width, child.getMeasuredHeight());
		}
		// Only when no snap is animating and no drag is running, so a re-layout realigns the
		// current page without cutting a gesture short.
		if (scroller.isFinished() && !dragging) {
			scrollTo(current * width, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			// Set before dispatch and cleared after it, so code handling the up or cancel event
			// still sees the touch as active.
			onTouch = true;
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			onTouch = false;
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			// A touch that lands during a snap animation is claimed at once, so the page can be
			// caught mid-scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		if (dragging) {
			// Events seen here go to the velocity tracker too, because after interception
			// onTouchEvent gets only the later ones.
			track(ev);
		}
		// Returning true takes the rest of the gesture away from the child page.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter.getCount() == 0) {
			return false;
		}
		// Recorded before the switch so the up event counts in the velocity computed below.
		track(ev);
		float x = ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap where it is, so the finger takes over from the current offset.
			scroller.forceFinished(true);
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - lastX) > touchSlop) {
				dragging = true;
				lastX = x;
			}
			if (dragging) {
				// Scrolling is clamped between the first and last page; with width 720 and 3 pages
				// the range is 0 to 1440, and a finger moving 30 px left adds 30 to scrollX.
				int max = (adapter.getCount() - 1) * getWidth();
				int target = Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x)));
				lastX = x;
				scrollTo(target, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Pixels per second; a positive X velocity means the finger moved right, which leads
			// to the previous page.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			if (velocity > SNAP_VELOCITY && current > 0) {
				snapTo(current - 1);
			} else if (velocity < -SNAP_VELOCITY && current < adapter.getCount() - 1) {
				snapTo(current + 1);
			} else {
				// Nearest page, where adding half a width rounds: width 720 and scrollX 1000 give
				// (1000 + 360) / 720 = 1. max(1, …) avoids a division by zero before layout.
				snapTo((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapTo((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			endDrag();
			break;
		}
		// Always true, so the rest of the gesture keeps coming here.
		return true;
	}

	private void track(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void endDrag() {
		dragging = false;
		// The tracker goes back to the pool; track obtains a new one on the next gesture.
		velocityTracker.recycle();
		velocityTracker = null;
	}

	/** Scrolls smoothly to the page; it becomes the current page when the scroll ends. */
	private void snapTo(int page) {
		page = Math.max(0, Math.min(page, adapter.getCount() - 1));
		nextPage = page;
		// The duration is 2 ms per pixel: from scrollX 1000 to page 1 at width 720 the delta is
		// -280, so the snap takes 560 ms.
		int delta = page * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps frames coming until the scroller reports that it is done.
			postInvalidate();
		} else if (nextPage != -1) {
			// The snap target becomes current only after the animation has finished.
			current = nextPage;
			nextPage = -1;
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h);
		}
	}
}
