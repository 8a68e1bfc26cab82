package com.uc56.android.act.listener;

import com.uc56.android.views.MenuField;

/**
 * Callback for menu bar changes: the index before, the index now, whether they are the same, and the
 * field.
 */
public interface OnMenubarChangeListener {

	void onChanged(int srcIndex, int currentIndex, boolean isSameIndex, MenuField menuField);

	void onChange(int lastIndex, int currentIndex);

}
