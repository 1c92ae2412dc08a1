/*
 * A compact rounded label that shows how long until something starts, with a leading icon tinted
 * in the text color. The style is applied on construction and can be applied again; setUpcoming
 * changes only the text.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Trace
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.vk.core.util.Screen
import iconres.DrawableResIds
import textformat.DurationFormatter
import themeres.ThemeColorIds
import app.viewutil.setPaddings

/**
 * Индикатор с временем до начала
 */
internal class UpcomingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private val ICON_RES_ID: Int = DrawableResIds.upcomingIcon

        private val BACKGROUND_COLOR_RES_ID: Int = ThemeColorIds.indicatorBackground

        private val TEXT_COLOR_RES_ID: Int = ThemeColorIds.indicatorText
    }

    init {
        applyStyle()
    }

    /**
     * Builds a rectangle with 6 dp rounded corners, filled with the theme's indicator background
     * color.
     */
    private fun createBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = Screen.dpFloat(6f)
            setColor(ContextCompat.getColor(context, BACKGROUND_COLOR_RES_ID))
        }
    }

    /**
     * Resets gravity, background, colors, icon and paddings, and creates a new background drawable
     * on each call.
     */
    fun applyStyle() {
        gravity = Gravity.CENTER
        background = createBackground()

        val textColor = context.getColor(TEXT_COLOR_RES_ID)
        setTextColor(textColor)
        setCompoundDrawablesRelativeWithIntrinsicBounds(ICON_RES_ID, 0, 0, 0)
        compoundDrawablePadding = Screen.dpRounded(4f)
        // Tinting the icon with the text color keeps the icon and text matched.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(textColor))

        val paddingHor = Screen.dp(6)
        val paddingVert = Screen.dp(2)
        // Padding is 6 dp on the left and right and 2 dp on the top and bottom.
        setPaddings(this, paddingHor, paddingVert, paddingHor, paddingVert)
    }

    fun setUpcoming(seconds: Int) {
        // Wraps formatting in a trace section, and finally makes sure the section is closed even
        // if formatting throws.
        Trace.beginSection("UpcomingIndicatorView.setUpcoming")
        try {
            text = DurationFormatter.format(seconds, true)
        } finally {
            Trace.endSection()
        }
    }
}
