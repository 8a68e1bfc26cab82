/*
 * A layout that sizes itself to a fraction of the screen width and turns horizontal drags and
 * flings into calls on a HomeActivity that moves the menu. Every event first feeds a
 * GestureDetector, whose onFling can close the menu. onInterceptTouchEvent takes leftward drags
 * away from children, and onTouchEvent passes per-move distances to moveBy and, on release, snaps
 * the menu open or closed. downX, tempX and isFling carry state between these callbacks within one
 * gesture, and isFling lets a fling override the release snap.
 */
package com.uc56.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.act.HomeActivity;

public class SlidingMenuContentLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

	private int screenWidth;
	private int tempX = 0; // 上一次的x坐标
	private boolean isSliding; // 是否手势在滑动中
	private boolean isFling;
	private ViewGroup mParentView; // 当前视图
	private int downX; // 按下的x坐标
	private int menuWidth; // 菜单宽度
	private Context context;
	private int mTouchSlop = 0;

	public SlidingMenuContentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenuContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mParentView = this;
		this.context = context;
		gestureDetector = new GestureDetector(context, this);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenuContentLayout);
		// 菜单宽度占屏幕宽度的比例
		float menuPercent = attributes.getFloat(R.styleable.SlidingMenuContentLayout_menuScreenPercent, 0.8f);
		this.screenWidth = DisplayUtil.getInstance(context).getWidth();
		// With the default 0.8 on a 1080 px screen, menuWidth is 864.
		this.menuWidth = (int) (screenWidth * menuPercent);
		 
		ViewSizeHelper.getInstance(context).setWidth(mParentView, menuWidth);
		 
		attributes.recycle();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the detector before normal dispatch, so onFling runs on the up event
		// before onTouchEvent handles ACTION_UP and can set isFling first.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Setting both here makes the first move delta in onTouchEvent count from the press
			// point.
			downX = tempX = (int) ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getRawX();
			// Intercepts only a leftward drag past the touch slop while the finger is within
			// menuWidth of the screen's left edge; from then on the gesture goes to onTouchEvent.
			if (ev.getRawX() < menuWidth) {
				int deltaX = downX - moveX;
				if (deltaX > mTouchSlop) {
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:

			isFling = false;

			int moveX = (int) event.getRawX();
			// Positive when the finger moves left, e.g. 400 to 380 gives 20, which moveBy
			// receives.
			int deltaX = tempX - moveX;
			tempX = moveX;
			// Sliding depends on total leftward travel since the press, not on this step, so a
			// small rightward step after passing the slop is still passed on as a negative delta.
			if (downX - event.getRawX() > mTouchSlop) {
				isSliding = true;
			} else {
				isSliding = false;
			}

			if (isSliding) {
				// 移动时的偏移量
				Log.d("menu", "deltaX=" + deltaX);
				 
				homeActivity.moveBy(deltaX);
			}
			break;
		case MotionEvent.ACTION_UP:

			homeActivity.lasXPos = 0;
			isSliding = false;

			if (!isFling) {
				Log.d("gesture", "MotionEvent.ACTION_UP");
				Log.d("menu", "getRight()=" + getRight());
				// With menuWidth 864 the threshold is 518.4, so a right edge at 500 closes the
				// menu and 600 opens it to full width.
				if (getRight() <= menuWidth * 0.6) {
					// 关闭
					homeActivity.moveTo(0);
					homeActivity.animRequired(getRight());
				} else {
					homeActivity.moveTo(menuWidth);
					homeActivity.animRequired(Math.abs(getRight()));
				}
			}

			break;
		}
		// Always true so this layout keeps receiving the rest of the gesture.
		return true;
	}

	private HomeActivity homeActivity;

	/**
	 * Must be called before touch events reach onTouchEvent or onFling, which call homeActivity
	 * directly.
	 */
	public SlidingMenuContentLayout setHomeActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
		return this;
	}

	private GestureDetector gestureDetector;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		Log.d("onFling", "e1.getRawX = " + e1.getRawX()); // 手指第一次绘制到屏幕时的x坐标
		Log.d("onFling", "e2.getRawX() = " + e2.getRawX()); // 手指第二次绘制到屏幕时的x坐标
		Log.d("onFling", "onfling:velocityX = " + velocityX);

		// Closes only on a leftward fling faster than 800 px/s that covered more than a fifth of
		// menuWidth, e.g. over 172.8 px when menuWidth is 864; isFling then keeps ACTION_UP from
		// snapping again.
		if (velocityX < -800 && e1.getRawX() - e2.getRawX() > menuWidth * 0.2) {
			isFling = true;
			homeActivity.moveTo(0);
			homeActivity.animRequired(getRight());
		}

		return false;
	}

}
