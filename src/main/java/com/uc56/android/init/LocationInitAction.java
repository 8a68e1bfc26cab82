/*
 * A startup step whose init is empty, so running it does nothing.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.context.Init.InitAction;

public class LocationInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		
	}
	
}
