/*
 * Shows a seekbar whose value is presented as progress * 2 + 4, with a bubble over the thumb
 * showing that value and number labels under chosen steps. init inflates the layout, sets the
 * range and installs a listener that pushes progress back into 1..13. onDraw then calls updatePop
 * to move and refill the bubble, and showStepX to add the labels once. updatePop stores the thumb
 * width in controlViewWidth, and addText reads it for label text size, so that order inside onDraw
 * matters. Bubble and label positions come from widths measured at draw time.
 */
package com.uc56.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;

import java.util.ArrayList;

public class RewardsViewBak extends BaseMyViewRelativeLayout {

	private RelativeLayout popView;
	private RelativeLayout textLayout;
	private View seekbarBG;
	private TextView popTV;
	private SeekBar seekbar;
	private View contentView;
	private int seekbarTextSize; // seekbar底的文字尺寸
	private int controlViewWidth;

	/**
	 * Selectable range: the listener pulls progress back inside 1..13, so shown values run from 6
	 * (1 * 2 + 4) to 30 (13 * 2 + 4).
	 */
	private final int minProgress = 1;
	private final int maxProgress = 13;

	public RewardsViewBak(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RewardsViewBak(Context context) {
		super(context);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		this.seekbarTextSize = context.getResources().getDimensionPixelSize(R.dimen.seekbar_text);
		LogCat.d("SEEKBAR", "文字大小:" + seekbarTextSize);
		contentView = inflate(context, R.layout.view_rewards, this);

		seekbar = (SeekBar) contentView.findViewById(R.id.rewards_seekbar);
		// Max is 14, one above maxProgress, so the track has a position past the last selectable
		// one; getStepPix divides the width by max + 1 = 15 positions.
		seekbar.setMax(maxProgress + 1);
		seekbar.setProgress(1);
		popView = (RelativeLayout) contentView.findViewById(R.id.rewards_pop);
		popTV = (TextView) contentView.findViewById(R.id.rewards_tv);
		textLayout = (RelativeLayout) contentView.findViewById(R.id.rewards_text_layout);

		seekbarBG = findViewById(R.id.rewards_seekbar_bg);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// 限制进度在 minProgress 与 maxProgress 之间
				if (seekBar.getProgress() < minProgress) {
					seekBar.setProgress(minProgress);
					// The listener moves the bubble itself only after a clamp; onDraw also calls
					// updatePop.
					updatePop();
				} else if (seekBar.getProgress() > maxProgress) {
					seekBar.setProgress(maxProgress);
					updatePop();
				}

				Rect thumbBounds = seekbar.getThumb().getBounds();
				LogCat.d("SEEKBAR", seekBar.getProgress() + " 控制点位置:" + thumbBounds.left + "  设置的位置:" + getStepXByProcess(seekBar.getProgress()));

			}
		});
	}

	private void movePop(int x) {
		ViewSizeHelper.getInstance(context).marginLeft(popView, x);
	}

	@SuppressLint("NewApi")
	private void updatePop() {
		Rect thumbBounds = seekbar.getThumb().getBounds();
		int popWidth = popView.getWidth();
		// Cached for addText, which sizes label text from it; onDraw runs updatePop before
		// showStepX, so the value is set by the time labels are made.
		controlViewWidth = seekbar.getThumb().getIntrinsicWidth();

		// Centers the bubble on the thumb center shifted 10 px left, e.g. centerX 200 and popWidth
		// 60 give a left margin of 190 - 30 = 160.
		int seekbarControlCentX = thumbBounds.centerX() - 10;
		movePop(seekbarControlCentX - popWidth / 2);
		popTV.setText("" + (seekbar.getProgress() * 2 + 4));
	}

	/**
	 * Returns the value the bubble shows, progress * 2 + 4, e.g. progress 1 gives 6.
	 */
	public int getProcess() {
		return seekbar.getProgress() * 2 + 4;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updatePop();
		
		showStepX();
	}

	/**
	 * Lets showStepX add labels on the first draw only; without it each redraw would add another
	 * set of TextViews.
	 */
	private boolean showed = false;

	private void showStepX() {
		if (!showed) {
			showed = true;
			ArrayList<Integer> willAddNum = new ArrayList<Integer>();

			willAddNum.add(6);
			willAddNum.add(8);
			willAddNum.add(12);
			willAddNum.add(20);
			willAddNum.add(30);
			LogCat.d("SEEKBAR", "width=" + seekbar.getWidth());
			LogCat.d("SEEKBAR", "max=" + seekbar.getMax());
			LogCat.d("SEEKBAR", "每格橡数=" + getStepPix());
			LogCat.d("SEEKBAR", "背景宽度=" + seekbarBG.getWidth());
			LogCat.d("SEEKBAR", "背景x=" + seekbarBG.getX());
			// Walks progress 1..14 and labels only the values in willAddNum: 6, 8, 12, 20 and 30
			// fall at progress 1, 2, 4, 8 and 13.
			for (int i = minProgress; i <= seekbar.getMax(); i++) {
				int num = i * 2 + 4;
				if (willAddNum.contains(num)) {
					addText(num + "", getStepXByProcess(i));
				}
			}
		}
	}

	/**
	 * Integer division: a 600 px seekbar with max 14 gives 600 / 15 = 40 px per step, so
	 * getStepXByProcess(4) returns 160.
	 */
	private int getStepPix() {
		return (seekbar.getWidth()) / (seekbar.getMax() + 1);
	}

	private int getStepXByProcess(int process) {
		return getStepPix() * process;
	}

	@SuppressLint("ResourceAsColor")
	private void addText(String num, int x) {
		TextView tv = new TextView(context);
		tv.setText(num);
		tv.setTextColor(context.getResources().getColor(R.color.text_deep_gray));
		// Label text is 60% of the thumb's intrinsic width, e.g. a 40 px thumb gives 24 px text.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (controlViewWidth * 0.6));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setGravity(Gravity.LEFT);
		tv.setLayoutParams(params);
		ViewSizeHelper.getInstance(context).marginLeft(tv, x);
		LogCat.d("SEEKBAR", num + " 坐标 " + x );
		textLayout.addView(tv);
	}

}
