/*
 * A startup step that only writes a debug line under the literal INIT tag.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;

public class TestInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		LogCat.d("INIT", "TestInitAction success!");
	}
	
}
