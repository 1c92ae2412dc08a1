/*
 * A view that draws one bitmap inset by a 10 dp padding on every side. Its size is fixed in
 * setImage instead of onMeasure, so setImage must run for it to have a nonzero size. A press
 * applies a lighting filter until release or cancel, and a release inside the bounds performs a
 * click.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.ads.DensityUtils;

public class ThumbnailView extends View {
	public final Paint paint;
	public final float scale;
	public final int padding;
	public final Rect bounds;
	public final ColorFilter pressedFilter;

	public Bitmap bitmap;
	public int bitmapHeight;
	public int bitmapWidth;

	public ThumbnailView(Context context) {
		super(context);
		paint = new Paint();
		paint.setFilterBitmap(true);
		scale = DensityUtils.density();
		padding = DensityUtils.dp(10, context);
		bounds = new Rect();
		pressedFilter = new LightingColorFilter(-3355444, 1);
	}

	public void setImage(Bitmap bitmap, boolean useNativeBitmapSize) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			if (!useNativeBitmapSize) {
				bitmapWidth = this.bitmap.getWidth();
				bitmapHeight = this.bitmap.getHeight();
			} else {
				// Bitmaps are scaled by the screen density, halved on high-density screens
				float divider = scale > 1 ? 2f : 1f;
				bitmapHeight = (int) (this.bitmap.getHeight() / divider * scale);
				bitmapWidth = (int) (this.bitmap.getWidth() / divider * scale);
			}
		} else {
			bitmapWidth = bitmapHeight = 0;
		}
		// The size is bitmap plus padding on both sides; a null bitmap leaves just the padding.
		setMeasuredDimension(2 * padding + bitmapWidth, 2 * padding + bitmapHeight);
		requestLayout();
	}

	public int getPadding() {
		return padding;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			bounds.left = padding;
			bounds.top = padding;
			bounds.right = bitmapWidth + padding;
			bounds.bottom = bitmapHeight + padding;
			canvas.drawBitmap(bitmap, null, bounds, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are ignored so the size set in setImage is kept.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			paint.setColorFilter(pressedFilter);
			invalidate();
			// Consuming DOWN is what makes the later UP and CANCEL arrive here.
			return true;
		} else if (action == MotionEvent.ACTION_UP) {
			// Bounds are inclusive, so a release exactly on an edge still clicks.
			if (event.getX() >= 0 && event.getX() <= getMeasuredWidth()
					&& event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
				performClick();
			}
		} else if (action != MotionEvent.ACTION_CANCEL) {
			return super.onTouchEvent(event);
		}
		paint.setColorFilter(null);
		invalidate();
		return true;
	}
}
