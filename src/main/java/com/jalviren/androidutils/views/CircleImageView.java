/*
 * Paints the bitmap of a BitmapDrawable through a shader clipped to the largest centred circle,
 * replacing ImageView's own drawing, then strokes an optional ring.
 */
package com.jalviren.androidutils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * ImageView that shows its bitmap centre-cropped into a circle, with an optional ring around it
 * (setBorderWidth, setBorderColor).
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable must be a BitmapDrawable; any other type fails this cast.
		Bitmap bitmap = getDrawable() == null ? null : ((BitmapDrawable) getDrawable()).getBitmap();
		int w = getWidth();
		int h = getHeight();
		if (bitmap == null) {
			return;
		}
		float radius = Math.min(w, h) / 2f;
		// The larger ratio covers the view and the translate centres the overflow: a 200x100
		// bitmap in a 100x100 view gets scale 1 and shifts by -50 on x.
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(w / 2f, h / 2f, radius, bitmapPaint);
		if (borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke straddles its path, so drawing at radius - width/2 keeps the ring inside
			// the circle's edge.
			canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth / 2f, borderPaint);
		}
	}
}
