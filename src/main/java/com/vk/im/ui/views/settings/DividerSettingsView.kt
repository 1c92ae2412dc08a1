/*
 * Draws a single filled rectangle as a divider line. onMeasure takes the width from the parent's
 * spec and fixes the height to the vertical padding plus lineSize. onDraw fills the padded area
 * with the paint, so the line is lineSize pixels thick. Each constructor reads divider_line_size
 * (default 1 px) and divider_line_color (default black) from the style. applyTheme later replaces
 * the colour with the theme's search bar divider colour.
 */
package com.vk.im.ui.views.settings

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.ui.themes.Themable
import app.holder2.Attr
import app.holder2.Styleable

class DividerSettingsView : View, Themable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * This is the thickness in pixels. A change needs a new layout, not only a redraw, because
     * onMeasure derives the view height from it.
     */
    var lineSize = 1
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * The colour is backed directly by the paint, so nothing else has to be kept in sync, and only
     * a redraw is needed because the size does not change.
     */
    var lineColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        applyAttributes(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs, defStyleAttr, 0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The values are assigned through the property setters, so requestLayout and invalidate
     * already run during construction; the TypedArray is recycled once both values are read.
     */
    private fun applyAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(attributeSet, Styleable.DividerSettingsView, defStyleAttr, defStyleRes)
                .apply {
                    lineSize = getDimensionPixelSize(Styleable.DividerSettingsView_divider_line_size, 1)
                    lineColor = getColor(Styleable.DividerSettingsView_divider_line_color, Color.BLACK)
                }.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: with paddingTop 2, paddingBottom 3 and lineSize 5, the measured height is 10,
        // so the rectangle spans y 2 to 7, which is exactly 5 pixels.
        canvas.drawRect(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (measuredWidth - paddingRight).toFloat(),
                (measuredHeight - paddingBottom).toFloat(),
                paint
        )
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The height spec is ignored, so even under an exact spec the height stays at the padding
        // plus lineSize.
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthSpec), paddingTop + paddingBottom + lineSize)
    }

    override fun applyTheme() {
        // This overrides any lineColor set from attributes or code, since both write the same
        // paint.
        paint.color = ThemeUtils.getColor(Attr.search_bar_divider_color)
        invalidate()
    }
}
