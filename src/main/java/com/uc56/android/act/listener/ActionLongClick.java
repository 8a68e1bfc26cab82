/*
 * Calls the target method with the same fixed arguments on every long click and returns true.
 */
package com.uc56.android.act.listener;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Long-click listener that calls a method, found by reflection, on its target; the long click is
 * always consumed.
 */
public class ActionLongClick implements View.OnLongClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionLongClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			// A failed call is rethrown unchecked, so the return below is reached only after a
			// successful call.
			method.invoke(target, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return true;
	}
}
