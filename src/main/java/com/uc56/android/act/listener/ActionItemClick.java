/*
 * The args array is kept and written on every click, so the value in slot 0 at construction is
 * only a placeholder and the array must have at least one element.
 */
package com.uc56.android.act.listener;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Item-click listener that calls a method, found by reflection, on its target. Slot 0 of the
 * arguments is replaced by the clicked position (an Integer) before each call.
 */
public class ActionItemClick implements AdapterView.OnItemClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionItemClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Autoboxed to Integer, so the target method's first parameter must accept an Integer or
		// an int.
		args[0] = position;
		try {
			method.invoke(target, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
