/* Stand-in for the pull-to-refresh library's PullToRefreshBase: a header above a scrollable view; pulling down past
 * a threshold while the view is at its top calls OnRefreshListener.onRefresh, and onRefreshComplete hides the header. */
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener onRefreshListener;
	private float startY;
	private boolean pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its very top, so a downward drag should pull the header.
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		// The header closes at once here, whereas the library scrolls it back with an animation.
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			startPullIfDraggedDown(event);
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return !refreshing && isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				startPullIfDraggedDown(event);
				if (pulling) {
					int height = (int) Math.max(0, (event.getY() - startY) / 2);
					setHeaderHeight(height);
					header.setText(height >= threshold ? "松开刷新" : "下拉刷新");
				}
				return pulling;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!pulling) {
					return false;
				}
				pulling = false;
				if (header.getLayoutParams().height >= threshold) {
					refreshing = true;
					setHeaderHeight(threshold);
					header.setText("正在刷新…");
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
				return true;
		}
		return pulling;
	}

	private void startPullIfDraggedDown(MotionEvent event) {
		if (!pulling && !refreshing && event.getY() - startY > touchSlop && isReadyForPull()) {
			pulling = true;
		}
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}
}
