/*
 * Frame that stacks a shine view and a glow view and clips both to a rounded rectangle. Sizes,
 * corner radius, padding and the shine background come from styled attributes with dp defaults;
 * the shine is shrunk and offset by the inner padding on each side, and the glow is centred at
 * twice the shine size. onSizeChanged rebuilds the clip path for the new size and dispatchDraw
 * applies it before drawing children, so nothing outside the rounded rectangle, inset by padding,
 * is drawn.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.extensions.getDrawableOrDefault
import com.vk.core.util.Screen
import com.vk.extensions.setMargins
import video.quality.DrataVanResources
import dratavan.DrataVanStyleables

/**
 * Live shine effect
 */
class LiveShine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val shineView = View(context)
    val glowView = View(context)
    private val clipPath = Path()

    val shineWidth: Int
    val shineHeight: Int
    val cornerRadius: Float
    val padding: Float

    init {
        val a = context.obtainStyledAttributes(attrs, DrataVanStyleables.LiveShineStyleable, defStyleAttr, defStyleRes)
        
        shineWidth = a.getDimensionPixelSize(DrataVanStyleables.shineWidth, Screen.dp(32f))
        shineHeight = a.getDimensionPixelSize(DrataVanStyleables.shineHeight, Screen.dp(20f))
        cornerRadius = a.getDimensionPixelSize(DrataVanStyleables.cornerRadius, Screen.dp(7f)).toFloat()
        padding = a.getDimensionPixelSize(DrataVanStyleables.padding, 0).toFloat()
        val innerPad = a.getDimensionPixelSize(DrataVanStyleables.innerPadding, 0)

        // Shine
        shineView.background = a.getDrawableOrDefault(DrataVanStyleables.shineBackground) {
            AppCompatResources.getDrawable(context, DrataVanResources.shineDrawable)
        }
        // Recycled only after the last attribute read; every value needed later has already been
        // copied into a field or local.
        a.recycle()
        // E.g. with the 32x20 dp defaults and an inner padding of 4 dp, the shine view is 24x12 dp
        // and its 4 dp margins keep it inside the 32x20 area.
        addView(shineView, LayoutParams(shineWidth - innerPad * 2, shineHeight - innerPad * 2))
        shineView.setMargins(innerPad, innerPad, innerPad, innerPad)

        // Glow
        glowView.layoutParams = LayoutParams(shineWidth * 2, shineHeight * 2).also {
            it.gravity = Gravity.CENTER
        }
        glowView.setBackgroundResource(DrataVanResources.shineGlow)
        addView(glowView)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // clip canvas
        if (!clipPath.isEmpty) canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            clipPath.reset()
            // E.g. a 100x40 px view with padding 2 clips to x 2..98 and y 2..38 with the given
            // corner radius.
            clipPath.addRoundRect(padding, padding, w - padding, h - padding, cornerRadius, cornerRadius, Path.Direction.CW)
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }
}
