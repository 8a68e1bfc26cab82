package com.jalviren.context.Init;

import android.content.Context;

/**
 * 初始化动作
 *
 */
public interface InitAction {
	
	/**
	 * 初始化动作
	 */
	public void init(Context context);

}
