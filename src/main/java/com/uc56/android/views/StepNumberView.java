/*
 * Shows a three-step guide from a StepGuide: setStepGuide writes each non-empty subtitle into its
 * step and gives the circles and arrows up to the current step their completed look. init inflates
 * the layout and looks up the views that setStepGuide later changes.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.act.common.StepGuide;

public class StepNumberView extends BaseMyViewRelativeLayout {

	private TextView step1TV, step1SubTV;
	private TextView step2TV, step2SubTV;
	private TextView step3TV, step3SubTV;
	private ImageView stepArrow1IV; // 第一个箭头
	private ImageView stepArrow2IV; // 第二个箭头

	public StepNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StepNumberView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		inflater.inflate(R.layout.view_step_guide, this);

		step1TV = (TextView) findViewById(R.id.step_one_tv);
		step1SubTV = (TextView) findViewById(R.id.step_one_sub_tv);
		step2TV = (TextView) findViewById(R.id.step_two_tv);
		step2SubTV = (TextView) findViewById(R.id.step_two_sub_tv);
		step3TV = (TextView) findViewById(R.id.step_three_tv);
		step3SubTV = (TextView) findViewById(R.id.step_three_sub_tv);
		stepArrow1IV = (ImageView) findViewById(R.id.step_arrow1);
		stepArrow2IV = (ImageView) findViewById(R.id.step_arrow2);
	}

	/**
	 * 设置步骤导航信息
	 */
	public void setStepGuide(StepGuide stepGuide) {
		// A null or empty string keeps whatever text the layout already shows for that step.
		if (!StringUtil.isEmptyOrNull(stepGuide.getFirstStr())) {
			step1SubTV.setText(stepGuide.getFirstStr());
		}
		if (!StringUtil.isEmptyOrNull(stepGuide.getSecondStr())) {
			step2SubTV.setText(stepGuide.getSecondStr());
		}
		if (!StringUtil.isEmptyOrNull(stepGuide.getThirdStr())) {
			step3SubTV.setText(stepGuide.getThirdStr());
		}
		
		// Highlights are cumulative: the current step and every step before it get the green
		// circle, and each arrow leading to a reached step gets the completed image. Nothing here
		// resets a highlight, and any other value changes no circle or arrow.
		if (stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_ONE)) {
			step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
		} else if (stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_TWO)) {
			step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
			step2TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
			stepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
		} else if (stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_THREE)) {
			step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
			step2TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
			step3TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
			stepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
			stepArrow2IV.setImageResource(R.drawable.arrow_status_completed);
		} 
	}

}
