/*
 * Static factories that create a new step guide object and set which step it shows.
 */
package com.uc56.android.act.common;

import com.uc56.android.act.common.StepGuide.StepNum;
import com.uc56.android.act.common.StepGuideOrder.StepNumOrder;

public class StepGuideBuilder {

	public static StepGuide showWhich(StepNum stepNum, String firstStr, String secondStr, String thirdStr) {
		StepGuide stepGuide = new StepGuide();
		stepGuide.setStepVisible(stepNum);
		stepGuide.setFirstStr(firstStr);
		stepGuide.setSecondStr(secondStr);
		stepGuide.setThirdStr(thirdStr);
		return stepGuide;
	}
	
	/**
	 * Leaves the three label strings unset; use the four-argument form to fill them.
	 */
	public static StepGuide showWhich(StepNum step){
		StepGuide stepGuide = new StepGuide();
		stepGuide.setStepVisible(step);
		return stepGuide;
	}

	public static StepGuideOrder showWhichOrder(StepNumOrder step) {
		StepGuideOrder stepGuide = new StepGuideOrder();
		stepGuide.setStepVisible(step);
		return stepGuide;
	}

}
