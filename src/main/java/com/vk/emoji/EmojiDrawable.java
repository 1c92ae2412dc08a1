/*
 * Base drawable for one emoji. The constructor fixes the bounds at the emoji size plus padding on
 * each side and centres a square target rectangle inside them. draw hands that square and a
 * bitmap-filtering paint to the subclass's drawEmoji. The intrinsic and minimum sizes all report
 * those fixed bounds, so layout reserves room for the padding as well as the image.
 */
package com.vk.emoji;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class EmojiDrawable extends Drawable {
    private final Rect destRect = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    protected EmojiDrawable(final int size,
                            final int paddingH,
                            final int paddingV) {
        // Width is size + 2 * paddingH and height is size + 2 * paddingV; for example size 40,
        // paddingH 3 and paddingV 1 give 46 by 42.
        setBounds(0, 0, size + paddingH * 2, size + paddingV * 2);
        final int centerX = getBounds().centerX();
        final int centerY = getBounds().centerY();
        // Half the size, with integer division, so an odd size loses one pixel: size 41 gives a
        // 40-pixel square centred in the bounds.
        final int realSize = size / 2;
        destRect.set(centerX - realSize, centerY - realSize, centerX + realSize, centerY + realSize);
    }

    @Override
    public void draw(final Canvas canvas) {
        drawEmoji(canvas, paint, destRect);
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        // The filter is applied to the paint that every drawEmoji call receives, and the
        // invalidation makes the view redraw with it.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, so callers never assume the drawable covers its whole
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    protected abstract void drawEmoji(Canvas canvas, Paint paint, Rect destRect);

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public int getMinimumWidth() {
        return getBounds().width();
    }

    @Override
    public int getMinimumHeight() {
        return getBounds().height();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmojiDrawable)) {
            return false;
        }
        final EmojiDrawable that = (EmojiDrawable) o;
        // Equality compares the target square and the paint object through their own equals
        // methods.
        return Objects.equals(destRect, that.destRect) && Objects.equals(paint, that.paint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(destRect, paint);
    }
}
