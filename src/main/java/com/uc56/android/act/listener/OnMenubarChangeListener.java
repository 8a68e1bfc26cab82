package com.uc56.android.act.listener;

import com.uc56.android.views.MenuField;

/**
 * Callback for menu bar changes: index, state, selection and field.
 */
public interface OnMenubarChangeListener {

	void onChanged(int i, int state, boolean select, MenuField menuField);

	void onChange(int i, int level);

}
