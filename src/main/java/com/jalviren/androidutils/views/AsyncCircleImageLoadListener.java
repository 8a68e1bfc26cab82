/*
 * Callbacks for one load: onStart runs inside loadUrl itself, then exactly one of onComplete or
 * onFail follows, unless a newer load or a direct bitmap has replaced the load.
 */
package com.jalviren.androidutils.views;

import android.graphics.Bitmap;

/**
 * Progress of {@link AsyncCircleImageView#loadUrl(String, int, AsyncCircleImageLoadListener)},
 * called on the main thread.
 */
public interface AsyncCircleImageLoadListener {

	public void onStart(AsyncCircleImageView view);

	public void onFail(AsyncCircleImageView view, Exception e);

	public void onComplete(AsyncCircleImageView view, Bitmap bitmap);
}
