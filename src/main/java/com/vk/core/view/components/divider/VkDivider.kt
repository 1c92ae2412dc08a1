package com.vk.core.view.components.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.source.ColorSource
import com.vk.core.util.Screen
import resources.ThemeAttrs
import uikit.R

/**
 * Customizable View-divider.
 *
 */
open class VkDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Height of divider in pixels.
     */
    var dividerHeight = Screen.dp(0.5f)
        set(height) {
            field = height
            invalidate()
        }

    /**
     * Divider color.
     */
    private val dividerColor = ColorSource.factory(ThemeAttrs.divider)

    /**
     * Divider paint.
     */
    private var paint: Paint

    /**
     * Draw divider.
     *
     * @param canvas [Canvas] to draw
     */
    override fun onDraw(canvas: Canvas) {
        // The bar is centred vertically. For example, a 10 px tall view with dividerHeight 2 fills
        // y 4..6. A dividerHeight larger than the view is clipped.
        canvas.drawRect(
            0f,
            getHeight() / 2f - dividerHeight / 2f,
            getWidth().toFloat(),
            getHeight() / 2f + dividerHeight / 2f,
            paint
        )
    }

    /**
     * Set background to divider.
     *
     * @param background new background
     */
    override fun setBackground(background: Drawable?) {
        // Only a color drawable is applied, as the divider color.
        if (background is ColorDrawable) {
            // The view keeps no background drawable. Only the paint color changes, and other
            // drawable types are ignored.
            paint.color = background.color
            invalidate()
        }
    }

    /**
     * Set background color to divider.
     *
     * @param color color of divider
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    init {
        // dividerColor is declared above this block, so it is initialised before the paint reads
        // it.
        paint = Paint().also {
            it.isAntiAlias = true
            it.color = dividerColor.resolve(context)
        }
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.VkDivider, 0, 0)
        // The default 0.5 dp matches the property initialiser. Assigning through the setter also
        // invalidates.
        dividerHeight = attributes.getDimensionPixelSize(R.styleable.VkDivider_vk_dividerHeight, Screen.dp(0.5f))
        attributes.recycle()
    }
}
