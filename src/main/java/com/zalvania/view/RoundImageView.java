/*
 * onDraw fetches the drawable on every pass and turns it into a bitmap. It then builds a fresh
 * BitmapShader whose local matrix maps that bitmap into the content box inside the padding. The
 * paint and matrix objects are reused across draws. A content box with no width or height also
 * falls back to normal ImageView drawing. The ImageView scale type is not consulted.
 */
package com.zalvania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView(头像)。
 * The drawable's bitmap is scaled to fill the view (centre crop) and drawn as a circle through
 * a BitmapShader. Without a drawable it draws like a plain ImageView.
 */
public class RoundImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		Drawable drawable = getDrawable();
		Bitmap bitmap = null;
		if (drawable != null && width > 0 && height > 0) {
			bitmap = getBitmap(drawable, width, height);
		}
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		// 按比例缩放使图片填满圆形，并居中
		float size = Math.min(width, height);
		// Scaling the shorter bitmap side to the circle's diameter makes the bitmap cover the
		// whole circle. For example, a 200×200 box with a 400×300 bitmap gives scale = 200/300 ≈
		// 0.667. The bitmap becomes about 267×200 and is shifted about 33px left so its centre
		// meets the circle's centre, with radius 100.
		float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale
				/ 2f);
		// CLAMP would only repeat edge pixels outside the bitmap, and the scaling above keeps the
		// circle inside it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, size / 2f, paint);
	}

	/** 取得drawable的位图，非BitmapDrawable时画到一张新位图上 */
	private Bitmap getBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as a ColorDrawable, are rendered at the
		// content size instead.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The old bounds are saved and restored so that ImageView's own placement of the drawable
		// is left unchanged.
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);
		return bitmap;
	}
}
