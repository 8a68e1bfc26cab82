/*
 * Holds the order step to highlight, which stays null until it is set.
 */
package com.uc56.android.act.common;

public class StepGuideOrder {

	
	private StepNumOrder stepVisible;

	public StepNumOrder getStepVisible() {
		return stepVisible;
	}

	public void setStepVisible(StepNumOrder stepVisible) {
		this.stepVisible = stepVisible;
	}

	public static enum StepNumOrder {
		STEP_ACCEPT, STEP_ONE, STEP_TWO, STEP_THREE, STEP_NONE, STEP_FAIL
	}
	
}
