/*
 * Adapts Android Drawables to Compose Painters. rememberDrawablePainter picks one painter per
 * drawable: an empty painter for null, dedicated painters for bitmap and colour drawables, and
 * DrawablePainter for the rest. DrawablePainter turns drawable invalidations into state changes
 * that trigger a redraw. Its callback and animation run only while it is remembered, and both are
 * undone when it is forgotten or abandoned.
 */
package com.vk.core.compose.image.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable].
 */
private class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    /**
     * Its value is never used. onDraw reads it, so each increment from invalidateDrawable
     * schedules a redraw.
     */
    private var invalidateCount by mutableStateOf(0)
    private var size by mutableStateOf(drawable.intrinsicSize)

    private val callback by lazy {
        object : Drawable.Callback {
            /**
             * Frames are posted on the main looper, whichever thread requested them.
             */
            private val handler by lazy { Handler(Looper.getMainLooper()) }

            override fun invalidateDrawable(who: Drawable) {
                invalidateCount++
                size = drawable.intrinsicSize
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
                handler.postAtTime(what, whenMillis)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                handler.removeCallbacks(what)
            }
        }
    }

    init {
        // Update the Drawable's bounds to match our intrinsic size. If we don't know our
        // intrinsic size then the Drawables bounds should already be an appropriate size.
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = size

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose alpha in 0..1 to the drawable's 0..255 range, clamping values outside it.
        // For example, 0.5 gives 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own result, which reports whether the direction change altered
        // its appearance.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            },
        )
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reference `invalidateCount` so any reads in a draw block cause this to be redrawn
            invalidateCount

            // Bounds come from the tracked intrinsic size, not from the draw scope, and are reset
            // on every draw.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            // Saving and restoring keeps canvas changes made by the drawable from leaking into
            // later drawing, even if draw throws.
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        // The callback is attached here rather than in the constructor, so invalidations reach the
        // painter only while it is in the composition.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onAbandoned() {
        // A painter that was remembered but never committed gets the same cleanup as a forgotten
        // one.
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }
}

/**
 * Returns a [Painter] which draws [drawable], remembered for each drawable.
 */
@Composable
fun rememberDrawablePainter(drawable: Drawable?): Painter {
    // Keyed on the drawable, so a new instance builds a new painter and the old one is forgotten.
    return remember(drawable) {
        // mutate keeps the alpha, colour filter and bounds changes made here from affecting other
        // drawables that share the same constant state.
        when (drawable) {
            null -> EmptyPainter
            is BitmapDrawable -> BitmapPainter(drawable.bitmap.asImageBitmap())
            is ColorDrawable -> ColorPainter(Color(drawable.color))
            else -> DrawablePainter(drawable.mutate())
        }
    }
}
