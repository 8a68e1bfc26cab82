/*
 * Makes one reflective call per click; the target, method and argument array are fixed at
 * construction and reused unchanged each time.
 */
package com.uc56.android.act.listener;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Click listener that calls a method, found by reflection, on its target with fixed arguments.
 */
public class ActionClick implements View.OnClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public void onClick(View v) {
		try {
			// Any failure, including an exception thrown by the called method (wrapped by
			// reflection), is rethrown unchecked into the click dispatch.
			method.invoke(target, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
