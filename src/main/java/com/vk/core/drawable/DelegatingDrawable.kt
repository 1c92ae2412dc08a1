/*
 * Wraps another Drawable and forwards drawing, sizing, state, level, tint, hotspot and
 * configuration calls to it, so subclasses override only what they change. Bounds and level reach
 * the wrapped drawable through the onBoundsChange and onLevelChange hooks, which the base
 * setBounds and setLevel call after storing the value. Tint, mirroring and hotspot calls go
 * through DrawableCompat, so they work across API levels.
 */
package com.vk.core.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

open class DelegatingDrawable(protected val wrapped: Drawable) : Drawable() {
    override fun draw(canvas: Canvas) = wrapped.draw(canvas)
    override fun getIntrinsicWidth(): Int = wrapped.intrinsicWidth
    override fun getIntrinsicHeight(): Int = wrapped.intrinsicHeight
    override fun getMinimumWidth(): Int = wrapped.minimumWidth
    override fun getMinimumHeight(): Int = wrapped.minimumHeight
    /**
     * Without this, the wrapped drawable would keep its old bounds and draw at the wrong size
     * after this drawable is resized.
     */
    override fun onBoundsChange(bounds: Rect) = wrapped.setBounds(bounds)
    override fun setAlpha(alpha: Int) = wrapped.setAlpha(alpha)
    override fun setColorFilter(colorFilter: ColorFilter?) = wrapped.setColorFilter(colorFilter)
    override fun getOpacity(): Int = wrapped.opacity

    override fun setDither(dither: Boolean) = wrapped.setDither(dither)

    override fun setFilterBitmap(filter: Boolean) = wrapped.setFilterBitmap(filter)

    override fun getChangingConfigurations(): Int = wrapped.changingConfigurations

    override fun setChangingConfigurations(configs: Int) = wrapped.setChangingConfigurations(configs)

    /**
     * For state-list or level-list drawables, callers see the wrapped drawable's active child
     * rather than this wrapper.
     */
    override fun getCurrent(): Drawable = wrapped.current

    /**
     * The non-short-circuit or makes wrapped.setVisible run even when super already reports a
     * change. The result is true if either visibility changed.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        super.setVisible(visible, restart) or wrapped.setVisible(visible, restart)

    override fun isStateful(): Boolean = wrapped.isStateful

    /**
     * State is kept only in the wrapped drawable, because setState below bypasses the base class.
     */
    override fun getState(): IntArray = wrapped.state

    /**
     * This skips the base setState, so this wrapper's own onStateChange is never called. The
     * return value says whether the wrapped drawable changed.
     */
    override fun setState(stateSet: IntArray): Boolean = wrapped.setState(stateSet)

    /**
     * The return value tells the base setLevel whether to invalidate, so it reflects only the
     * wrapped drawable's change.
     */
    override fun onLevelChange(level: Int): Boolean = wrapped.setLevel(level)

    override fun getPadding(padding: Rect): Boolean = wrapped.getPadding(padding)

    override fun getTransparentRegion(): Region? = wrapped.transparentRegion

    override fun isAutoMirrored(): Boolean = DrawableCompat.isAutoMirrored(wrapped)

    override fun setAutoMirrored(mirrored: Boolean) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored)
    }

    override fun setTint(tintColor: Int) {
        DrawableCompat.setTint(wrapped, tintColor)
    }

    override fun setTintList(tint: ColorStateList?) {
        DrawableCompat.setTintList(wrapped, tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        // A null mode is ignored, leaving the wrapped drawable's current tint mode as it is.
        if (tintMode != null) {
            DrawableCompat.setTintMode(wrapped, tintMode)
        }
    }

    override fun setHotspot(x: Float, y: Float) {
        DrawableCompat.setHotspot(wrapped, x, y)
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom)
    }

    override fun jumpToCurrentState() {
        wrapped.jumpToCurrentState()
    }
}
