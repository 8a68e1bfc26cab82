/*
 * Shows a full-screen, touch-blocking popup with a frame-animation spinner while work runs, and
 * hides it again.
 */
package com.uc56.android.act.common;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.act.BaseActivity;

public class LoadingController {

	private PopupWindow popupWindow;

	private static LoadingController mlLoadingController;
	private static BaseActivity mContext;

	private int screenWidth;

	private LoadingController(BaseActivity context) {
		mContext = context;
		// Read only on first construction, so later activities reuse the first screen width.
		screenWidth = DisplayUtil.getInstance(mContext).getWidth();
	}

	public static LoadingController getInstance(BaseActivity context) {
		if (mlLoadingController == null) {
			mlLoadingController = new LoadingController(context);
		} else {
			mContext = context;
		}
		return mlLoadingController;
	}

	public void show() {
		// Returns early only when a popup is already on screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_pop_loading, null);
		View loadingView = contentView.findViewById(R.id.view1);
		// The spinner is one sixth of the screen width, e.g. 1080 px gives 180 px.
		ViewSizeHelper.getInstance(mContext).setWidth(loadingView, screenWidth / 6, 1, 1);
		AnimationDrawable anim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.frame_loading);
		loadingView.setBackgroundDrawable(anim);
		anim.start();
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);
		// A background drawable must be set for the window to handle outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// Display is deferred by 200 ms, and the runnable reads the popupWindow field when it
		// runs.
		UIHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				popupWindow.showAtLocation(mContext.getLayoutResView(), Gravity.CENTER, 0, 0);
			}
		}, 200);

	}

	public void close() {
		// Dismissal is deferred by the same 200 ms as show, so a close that follows show is not
		// run before the popup appears.
		UIHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		}, 200);
	}
}
