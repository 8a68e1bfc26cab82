/*
 * Brings up the soft keyboard for an EditText.
 */
package com.jalviren.androidutils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

	/**
	 * Focuses the field and opens the soft keyboard for it. For an activity the window is also
	 * asked to show the keyboard, so this works while the screen is still being created.
	 */
	public static void showInputMethod(Context context, EditText editText) {
		editText.requestFocus();
		if (context instanceof Activity) {
			((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks without forcing, so the system may decline; the field must hold focus
		// to receive input, hence the requestFocus first.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
