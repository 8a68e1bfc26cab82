/*
 * Stacks a CircleImageView under a centred ProgressBar in a FrameLayout. loadUrl records the URL,
 * shows the spinner and fetches the bitmap on a pool thread through AsyncImageView.load, so it
 * shares that class's disk cache and sampling. The result is posted to the main thread and shown
 * only if the view still waits for that URL; setImageBitmap clears the URL, which discards any
 * load still in flight.
 */
package com.jalviren.androidutils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.pool.ThreadPool;

/**
 * A round picture ({@link CircleImageView}) with a progress spinner shown while the picture
 * loads from a URL. Loading shares the cache of {@link AsyncImageView}.
 */
public class AsyncCircleImageView extends FrameLayout {

	private CircleImageView imageView;
	private ProgressBar progressBar;
	/** The URL whose picture this view is waiting for; null after a picture was set directly. */
	private String url;

	public AsyncCircleImageView(Context context) {
		this(context, null);
	}

	public AsyncCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new CircleImageView(context);
		addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public CircleImageView getImageView() {
		return imageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/** Forgets the URL's cached picture, so that its next load fetches the current one. */
	public static void recyle(Context context, String url) {
		// Deletes the cached row for url; views that already show the picture keep their bitmap.
		AsyncImageView.remove(url);
	}

	public void loadUrl(String url, int width) {
		loadUrl(url, width, width, null);
	}

	public void loadUrl(String url, int width, int height) {
		loadUrl(url, width, height, null);
	}

	public void loadUrl(String url, int width, AsyncCircleImageLoadListener listener) {
		loadUrl(url, width, width, listener);
	}

	/**
	 * width and height become the minimum sampled size passed to AsyncImageView.load; the one-size
	 * overloads use width for both.
	 */
	private void loadUrl(final String url, final int width, final int height, final AsyncCircleImageLoadListener listener) {
		this.url = url;
		if (listener != null) {
			listener.onStart(this);
		}
		progressBar.setVisibility(VISIBLE);
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Exception error = null;
				try {
					// Every failure, whether from the network, the database or decoding, is caught
					// here and delivered to onFail on the main thread, so it does not escape the
					// pool thread.
					bitmap = AsyncImageView.load(url, width, height);
				} catch (Exception e) {
					error = e;
				}
				final Bitmap result = bitmap;
				final Exception failure = error;
				UIHandler.post(new Runnable() {
					@Override
					public void run() {
						// A later loadUrl or setImageBitmap has changed url since this load began,
						// so its result and callbacks are dropped.
						if (!url.equals(AsyncCircleImageView.this.url)) {
							return;
						}
						progressBar.setVisibility(GONE);
						if (failure == null) {
							imageView.setImageBitmap(result);
							if (listener != null) {
								listener.onComplete(AsyncCircleImageView.this, result);
							}
						} else if (listener != null) {
							listener.onFail(AsyncCircleImageView.this, failure);
						}
					}
				});
			}
		});
	}

	public void setImageBitmap(Bitmap bitmap) {
		url = null;
		imageView.setImageBitmap(bitmap);
	}

	/** Shows the bitmap reduced (never enlarged) to just cover width x height. */
	public void setImageBitmap(Bitmap bitmap, int width, int height) {
		setImageBitmap(bitmap == null ? null : reduce(bitmap, width, height));
	}

	public void setImageResource(int resId, int width, int height) {
		setImageBitmap(BitmapFactory.decodeResource(getResources(), resId), width, height);
	}

	private static Bitmap reduce(Bitmap bitmap, int width, int height) {
		// The larger ratio makes the scaled bitmap cover both sides: an 800x600 bitmap for a
		// 200x200 target gives max(0.25, 0.333) = 0.333, so the result is 267x200.
		float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		// A scale of 1 or more means at least one side is already no larger than the target, so
		// the bitmap is returned unscaled.
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}
}
