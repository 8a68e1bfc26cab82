/*
 * Shows an order's progress as three status icons joined by two arrows. init inflates the layout
 * and sizes the icons from the screen width. setStepGuide then picks icon and arrow images for the
 * StepGuideOrder's current step, from the completed steps through STEP_ACCEPT and STEP_FAIL. Each
 * call sets only the images its branch names, so views it skips keep their earlier images.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.uc56.android.act.common.StepGuideOrder;

public class StepOrderView extends BaseMyViewRelativeLayout {

	private ImageView orderStep1IV, orderStep2IV, orderStep3IV;
	private ImageView orderStepArrow1IV;
	private ImageView orderStepArrow2IV;
	
	public StepOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();  
	}
	
	public StepOrderView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		inflater.inflate(R.layout.view_order_step_guide, this);

		orderStep1IV = (ImageView) findViewById(R.id.step_order_one_iv);
		orderStep2IV = (ImageView) findViewById(R.id.step_order_two_iv);
		orderStep3IV = (ImageView) findViewById(R.id.step_order_three_iv);
		orderStepArrow1IV = (ImageView) findViewById(R.id.order_step_arrow1);
		orderStepArrow2IV = (ImageView) findViewById(R.id.order_step_arrow2);
		
		//修改图片的宽高
		int statusIVWidth = screenWidth * 80 / 640;
		ViewSizeHelper.getInstance(context).setSize(orderStep1IV, statusIVWidth, statusIVWidth);
		ViewSizeHelper.getInstance(context).setSize(orderStep2IV, statusIVWidth, statusIVWidth);
		ViewSizeHelper.getInstance(context).setSize(orderStep3IV, statusIVWidth, statusIVWidth);
	}

	/**
	 * 设置步骤导航信息
	 */
	public void setStepGuide(StepGuideOrder stepGuide) {
		// STEP_ONE through STEP_THREE mark icons and arrows completed cumulatively, except that
		// STEP_ONE also marks the first arrow.
		if (stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_ONE)) {
			orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
			orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
		} else if (stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_TWO)) {
			orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
			orderStep2IV.setImageResource(R.drawable.image_order_status_songda_completed);
			orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
			orderStepArrow2IV.setImageResource(R.drawable.arrow_status_completed);
		} else if (stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_THREE)) {
			orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
			orderStep2IV.setImageResource(R.drawable.image_order_status_songda_completed);
			orderStep3IV.setImageResource(R.drawable.image_order_status_pingjia_completed);
			orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
			orderStepArrow2IV.setImageResource(R.drawable.arrow_status_completed);
		} else if (stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_ACCEPT)) {
			orderStep1IV.setImageResource(R.drawable.image_order_status_daijiedan);
			orderStepArrow1IV.setImageResource(R.drawable.arrow_status);
		} else if (stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_FAIL)) {
			orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
			orderStep2IV.setImageResource(R.drawable.image_order_status_fail);
			orderStep3IV.setImageResource(R.drawable.image_order_status_pingjia);
			orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
			orderStepArrow2IV.setImageResource(R.drawable.arrow_status);
		}
	}
	
}
