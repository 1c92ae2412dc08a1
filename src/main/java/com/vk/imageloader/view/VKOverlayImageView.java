/*
 * Extends an image view with an optional overlay drawable painted on top of the image. In onDraw
 * the image is clipped to the padded content area, and the overlay is drawn afterwards, over the
 * whole view when padOverlay is true or inside the padding when it is false. While padOverlay is
 * true, setting an overlay copies the overlay's own padding onto the view, so the image sits
 * inside the overlay's frame. The overlay is registered as the drawable callback and receives the
 * view's drawable state, so it can redraw itself and react to presses.
 */
package com.vk.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.vk.core.extensions.ContextExtensionsKt;
import com.vk.imageloader.ImageLoaderAttrs;

public class VKOverlayImageView extends VKImageView {
    public Drawable overlay;
    public boolean padOverlay;

    public VKOverlayImageView(Context context) {
        this(context, null);
    }

    public VKOverlayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VKOverlayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrSet, int defStyle) {
        if (attrSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrSet, ImageLoaderAttrs.styleable, defStyle, 0);

            Drawable overlay = a.getDrawable(ImageLoaderAttrs.overlayAttr);
            // The attribute defaults to true when absent, but padOverlay stays false when no
            // attribute set is given. It is read before setOverlay so padding is applied at
            // construction.
            padOverlay = a.getBoolean(ImageLoaderAttrs.padOverlayAttr, true);
            a.recycle();

            if (overlay != null)
                setOverlay(overlay);
        }
        // Without this flag the view may skip onDraw, and the overlay would never be painted.
        setWillNotDraw(false);
    }

    public final void updatePadding() {
        if (overlay != null) {
            Rect padding = new Rect();
            overlay.getPadding(padding);
            setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (overlay != null && overlay.isStateful())
            overlay.setState(getDrawableState());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.onDraw(canvas);
        canvas.restore();

        if (overlay != null) {
            // For example, with a 100x100 view and 8px padding, the image is clipped to 8..92 and
            // this branch draws the overlay over 0..100.
            if (padOverlay) {
                overlay.setBounds(0, 0, getWidth(), getHeight());
            } else {
                overlay.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            }
            overlay.draw(canvas);
        }
    }

    public void resetOverlay() {
        setOverlay(null);
    }

    public void setOverlay(int resId) {
        setOverlay(ContextExtensionsKt.getDrawable(getContext(), resId));
    }

    public void setOverlay(Drawable drawable) {
        // Detaching the old overlay's callback stops it from invalidating this view.
        if (overlay != null) {
            overlay.setCallback(null);
        }

        overlay = drawable;

        if (overlay != null) {
            overlay.setCallback(this);
        }

        if (padOverlay)
            updatePadding();

        invalidate();
    }

    public void setPadOverlay(boolean pad) {
        padOverlay = pad;

        if (pad)
            updatePadding();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the overlay here lets its invalidation requests redraw this view.
        return super.verifyDrawable(who) || who == overlay;
    }
}
