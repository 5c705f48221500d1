package com.ralrinex.client.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to a rounded rectangle (or an oval) with an optional border, placed in
 * its bounds as the scale type says. RoundedImageView wraps its image and background in it.
 */
public class RoundedDrawable extends Drawable {
	private final Bitmap bitmap;
	private final BitmapShader shader;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bitmapRect;
	private final RectF drawRect = new RectF();
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private float cornerRadius;
	private float borderWidth;
	private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
	private boolean oval;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapPaint.setShader(shader);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/** Null for a null bitmap. */
	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/**
	 * Wraps a drawable that can be drawn into a bitmap, and each layer of a LayerDrawable. A null,
	 * an already rounded drawable or one without a size is returned as it is.
	 */
	public static Drawable fromDrawable(Drawable drawable) {
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) drawable;
			for (int i = 0; i < ld.getNumberOfLayers(); i++) {
				ld.setDrawable(i, fromDrawable(ld.getDrawable(i)));
			}
			return ld;
		}
		Bitmap bm;
		if (drawable instanceof BitmapDrawable) {
			bm = ((BitmapDrawable) drawable).getBitmap();
		} else {
			int w = drawable.getIntrinsicWidth();
			int h = drawable.getIntrinsicHeight();
			if (w <= 0 || h <= 0) {
				return drawable;
			}
			bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
		}
		return bm == null ? drawable : new RoundedDrawable(bm);
	}

	public final RoundedDrawable setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		updateRects();
		return this;
	}

	public final RoundedDrawable setCornerRadius(float radius) {
		this.cornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public final RoundedDrawable setBorderWidth(float width) {
		this.borderWidth = width;
		borderPaint.setStrokeWidth(width);
		updateRects();
		return this;
	}

	public final RoundedDrawable setBorderColor(ColorStateList colors) {
		this.borderColor = colors == null ? ColorStateList.valueOf(0) : colors;
		borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
		invalidateSelf();
		return this;
	}

	public final RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateRects();
	}

	@Override
	public boolean isStateful() {
		return borderColor.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
		if (borderPaint.getColor() != color) {
			borderPaint.setColor(color);
			return true;
		}
		return false;
	}

	/** Places the bitmap in the bounds (less the border) and sets the shader's matrix to match. */
	private void updateRects() {
		RectF bounds = new RectF(getBounds());
		float half = borderWidth / 2;
		RectF inner = new RectF(bounds.left + borderWidth, bounds.top + borderWidth,
				bounds.right - borderWidth, bounds.bottom - borderWidth);
		shaderMatrix.reset();
		float bw = bitmapRect.width();
		float bh = bitmapRect.height();
		switch (scaleType) {
		case CENTER:
			drawRect.set(inner);
			shaderMatrix.setTranslate((int) (inner.centerX() - bw / 2), (int) (inner.centerY() - bh / 2));
			break;
		case CENTER_CROP: {
			drawRect.set(inner);
			float scale = Math.max(inner.width() / bw, inner.height() / bh);
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(inner.centerX() - bw * scale / 2, inner.centerY() - bh * scale / 2);
			break;
		}
		case CENTER_INSIDE:
		case FIT_CENTER:
		case FIT_START:
		case FIT_END: {
			float scale = Math.min(inner.width() / bw, inner.height() / bh);
			if (scaleType == ScaleType.CENTER_INSIDE) {
				scale = Math.min(scale, 1f);
			}
			float w = bw * scale;
			float h = bh * scale;
			float left = scaleType == ScaleType.FIT_START ? inner.left
					: scaleType == ScaleType.FIT_END ? inner.right - w : inner.centerX() - w / 2;
			float top = scaleType == ScaleType.FIT_START ? inner.top
					: scaleType == ScaleType.FIT_END ? inner.bottom - h : inner.centerY() - h / 2;
			drawRect.set(left, top, left + w, top + h);
			shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
			break;
		}
		default: // FIT_XY and MATRIX fill the bounds
			drawRect.set(inner);
			shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
			break;
		}
		borderRect.set(drawRect.left - half, drawRect.top - half, drawRect.right + half, drawRect.bottom + half);
		shader.setLocalMatrix(shaderMatrix);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (oval) {
			canvas.drawOval(drawRect, bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawOval(borderRect, borderPaint);
			}
		} else {
			canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
