/*
 * An ImageView that shows pictures from URLs. loadUrl clears the view; then, on a pool thread,
 * load reads the bytes from the SQLite table or downloads them, decodes them with power-of-two
 * sampling and stores newly downloaded pictures. The bitmap is posted to the main thread and shown
 * only if the view still wants that URL. initDB must run before any load because every cache
 * access goes through the static db.
 */
package com.jalviren.androidutils.views;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.jalviren.androidutils.pool.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ImageView that loads its picture from a URL on a pool thread. Downloaded bytes are kept in a
 * SQLite table (opened by initDB at start) so later loads skip the network.
 */
public class AsyncImageView extends ImageView {

	/**
	 * Shared by all views and threads; null until initDB runs.
	 */
	private static SQLiteDatabase db;

	/** The URL whose picture this view is waiting for; an older load that finishes late is dropped. */
	private String url;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Opens the disk cache; a new version starts it empty. */
	public static void initDB(Context context, int version) {
		db = new SQLiteOpenHelper(context.getApplicationContext(), "async_image.db", null, version) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				// The table is keyed by URL, so each URL holds at most one picture.
				database.execSQL("CREATE TABLE image (url TEXT PRIMARY KEY, data BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				database.execSQL("DROP TABLE IF EXISTS image");
				onCreate(database);
			}
		}.getWritableDatabase();
	}

	/** true: the picture fills the view and is cropped; false: it fits inside the view. */
	public void setImageCrop(boolean crop) {
		setScaleType(crop ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
	}

	public void loadUrl(String url) {
		loadUrl(url, 0, 0);
	}

	public void loadUrl(String url, int width) {
		loadUrl(url, width, 0);
	}

	/**
	 * width and height (0 = any) are the smallest size wanted; bigger pictures are decoded at a
	 * power-of-two reduction that still covers it. A view that shows the URL's picture keeps it.
	 */
	public void loadUrl(final String url, final int width, final int height) {
		// Skips the reload when this view already shows that URL's picture, for example when a
		// list row is rebound to the same item.
		if (url.equals(this.url) && getDrawable() != null) {
			return;
		}
		this.url = url;
		// Cleared at once so that a reused view does not show its previous picture while the new
		// one loads.
		setImageDrawable(null);
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = load(url, width, height);
					UIHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(AsyncImageView.this.url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and the view stays empty.
					ExceptionUtil.showException(e);
				}
			}
		});
	}

	/** The picture from the disk cache or the network (then kept in the cache). */
	static Bitmap load(String url, int width, int height) throws IOException {
		byte[] data = read(url);
		// Only bytes that came from the network are written back, and only after they decode, so
		// responses that are not pictures never enter the cache.
		boolean downloaded = data == null;
		if (downloaded) {
			data = download(url);
		}
		Bitmap bitmap = decode(data, width, height);
		if (bitmap == null) {
			throw new IOException("not a picture: " + url);
		}
		if (downloaded) {
			ContentValues values = new ContentValues();
			values.put("url", url);
			values.put("data", data);
			// replace overwrites an existing row for the same URL instead of failing on the
			// primary key.
			db.replace("image", null, values);
		}
		return bitmap;
	}

	/** Drops the URL's picture from the cache, so the next load downloads it again. */
	static void remove(String url) {
		db.delete("image", "url = ?", new String[] { url });
	}

	private static byte[] read(String url) {
		Cursor cursor = db.query("image", new String[] { "data" }, "url = ?", new String[] { url }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} finally {
			cursor.close();
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Fifteen-second limits apply to connecting and to each read; exceeding either throws an
		// IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// Doubles the sample while halving again still meets the requested size. Example: a
		// 1600x1200 picture with width 300 and height 0 passes at 800 and 400 and fails at 200, so
		// sample 4 gives 400x300. A width of 0 skips the loop and decodes at full size even when
		// height is set.
		while (width > 0 && options.outWidth / (sample * 2) >= width
				&& (height <= 0 || options.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// Returns null when the bytes are not a decodable image, and load turns that into an
		// IOException.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
