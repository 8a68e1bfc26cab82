/*
 * Opens ShareActivity with animation codes 1 and 2, passing url, iconUrl, title and content as
 * string extras of the same names; null arguments are stored as null extras.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.share.ShareActivity;

/** ShareActivity入口
 */
public class ShareActivityEntry extends BaseActivityEntry {

	/** 启动Share界面
	 */
	public static void toShareActivity(Context context ,String url ,String iconUrl ,String title ,String content) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("iconUrl", iconUrl);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
        toActivity((Activity) context, ShareActivity.class, intent, 1, 2);
	}

}
