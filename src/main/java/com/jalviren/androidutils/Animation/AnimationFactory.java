/*
 * Builds four horizontal slide animations once and hands them out through a lazily created
 * singleton. The in and out animations of a pair run together: for push, the old page moves from 0
 * to -1 of its own width while the new one moves from 1 to 0; push right mirrors this. All four
 * use the system's medium animation duration.
 */
package com.jalviren.androidutils.Animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Page push animations: "push" moves pages to the left (the new one comes in from the right),
 * "push right" moves them to the right.
 */
public class AnimationFactory {

	/**
	 * Created on the first getInstance call; later calls return it and ignore their context.
	 */
	private static AnimationFactory instance;

	public Animation animationPushIn;
	public Animation animationPushOut;
	public Animation animationPushRightIn;
	public Animation animationPushRightOut;

	private AnimationFactory(Context context) {
		long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
		animationPushIn = slide(1f, 0f, duration);
		animationPushOut = slide(0f, -1f, duration);
		animationPushRightIn = slide(-1f, 0f, duration);
		animationPushRightOut = slide(0f, 1f, duration);
	}

	public static synchronized AnimationFactory getInstance(Context context) {
		if (instance == null) {
			instance = new AnimationFactory(context);
		}
		return instance;
	}

	/** Horizontal move between fractions of the view's own width. */
	private static Animation slide(float fromX, float toX, long duration) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(duration);
		return animation;
	}
}
