/*
 * Draws a fixed-size frame with a glow view centered over it, and clips all children to a rounded
 * rectangle that follows the layout's own size. Size, corner radius, inset and frame background
 * come from styled attributes, with dp defaults for the numbers. onSizeChanged rebuilds the clip
 * path, and dispatchDraw applies it before the children are drawn.
 */
package com.vk.dratavan.live.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.vk.core.util.Screen
import e.a_2
import dratavan.Drawables
import dratavan.Styleables
import uiext.getDrawableOrDefault

class LiveShine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val frameView: View
    private val shineView: View
    private val clipPath: Path = Path()

    private val width: Int
    private val height: Int
    private val cornerRadius: Float
    private val inset: Float  // Inset of the clip path from each edge

    init {
        // Every attribute, including the frame drawable, must be read before recycle releases the
        // typed array.
        val a = context.obtainStyledAttributes(attrs, Styleables.liveShine, defStyle, defStyleRes)

        width = a.getDimensionPixelSize(Styleables.liveShineWidth, Screen.dp(32f))
        height = a.getDimensionPixelSize(Styleables.liveShineHeight, Screen.dp(20f))
        cornerRadius = a.getDimensionPixelSize(Styleables.liveShineCornerRadius, Screen.dp(7f)).toFloat()
        inset = a.getDimensionPixelSize(Styleables.liveShineInset, 0).toFloat()

        frameView = View(context)
        frameView.background = a.getDrawableOrDefault(Styleables.liveShineBackground) {
            a_2.d(context, Drawables.liveShineFrame)
        }

        a.recycle()

        addView(frameView, LayoutParams(width, height))

        // Centered shine view, twice the size of the frame
        shineView = View(context).apply {
            // The glow is twice the frame's size, so a 32 by 20 dp frame gets a 64 by 40 dp glow,
            // which the rounded clip then trims.
            layoutParams = LayoutParams(width * 2, height * 2).apply {
                gravity = Gravity.CENTER
            }
            setBackgroundResource(Drawables.liveShineGlow)
        }
        addView(shineView)
    }

    /**
     * Before the first size change the path is empty, so the children are drawn unclipped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Only apply clipping if path is not empty
        if (!clipPath.isEmpty) {
            canvas.clipPath(clipPath)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * The path is rebuilt only on a real size change. With w = 100, h = 60 and inset 4, the clip
     * spans 4 to 96 across and 4 to 56 down.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            clipPath.reset()
            // Rounded clip rect, inset from the view bounds
            clipPath.addRoundRect(
                inset,  // left
                inset,  // top
                w.toFloat() - inset,  // right
                h.toFloat() - inset,  // bottom
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }
}
