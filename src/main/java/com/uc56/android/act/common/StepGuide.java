/*
 * Plain holder of the highlighted step and three step labels; nothing checks that the labels are
 * set, so an unset label stays null.
 */
package com.uc56.android.act.common;

/**
 * Which of the three steps a StepNumberView highlights, with the label of each step.
 */
public class StepGuide {

	private StepNum stepVisible;
	private String firstStr;
	private String secondStr;
	private String thirdStr;

	public StepNum getStepVisible() {
		return stepVisible;
	}

	public void setStepVisible(StepNum stepVisible) {
		this.stepVisible = stepVisible;
	}

	public String getFirstStr() {
		return firstStr;
	}

	public void setFirstStr(String firstStr) {
		this.firstStr = firstStr;
	}

	public String getSecondStr() {
		return secondStr;
	}

	public void setSecondStr(String secondStr) {
		this.secondStr = secondStr;
	}

	public String getThirdStr() {
		return thirdStr;
	}

	public void setThirdStr(String thirdStr) {
		this.thirdStr = thirdStr;
	}

	/**
	 * Declared in the same order as firstStr, secondStr and thirdStr, one value per label.
	 */
	public static enum StepNum {
		STEP_ONE, STEP_TWO, STEP_THREE
	}

}
