/*
 * View that the user can drag horizontally and that can animate its left edge to a given x. The
 * drag uses the finger's offset from the left edge, taken on touch-down. Animated moves slide the
 * view visually and then commit the final position by laying the view out again.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;

public class Menu extends View {

    private Context context;
    private TranslateAnimation animation;
    private int animTime = 300;

    public Menu(Context context) {
        super(context);
        init(context);
    }

    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Menu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        this.context = context;

        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(600);
            }
        }, 2000);

        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0);
            }
        }, 4500);

        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(600);
            }
        }, 6500);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private TranslateAnimation getAnim(float x) {
        // Moves by the distance from the current left edge, for example from left 100 to x 600 is
        // a shift of 500.
        TranslateAnimation animation = new TranslateAnimation(0, x - getLeft(), 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setInterpolator(context, R.anim.decelerate_interpolator_open_menu);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Commits the end position by relaying the view at x, then clears the animation so
                // the kept translation is not added on top of the new layout.
                scroll(x);
                clearAnimation();
            }
        });

        return animation;
    }

    float downX = 0;
    float offLeft = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                // Stores where the finger sits inside the view, for example left 50 with
                // touch-down at 80 gives offLeft 30.
                offLeft = downX - left();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (event.getRawX() - downX);
                // Keeps the grabbed point under the finger: with offLeft 30 and the finger at 200,
                // the left edge becomes 170.
                int left = (int) event.getRawX() - (int) offLeft;
                scroll(left);
                LogCat.d("MENU", left() + "  移动了" + moveX);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void scroll(float left) {
        // Keeps top, bottom and width, so the view only shifts horizontally.
        layout((int) left, top(), (int) left + getWidth(), getBottom());
    }

    private int left() {
        return getLeft();
    }

    private int right() {
        return getRight();
    }

    private void scrollTo(float left) {
        startAnimation(getAnim(left));
    }

    private int top() {
        return getTop();
    }

}
