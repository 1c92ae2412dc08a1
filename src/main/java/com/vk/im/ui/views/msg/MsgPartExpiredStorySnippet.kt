/*
 * Builds the expired-story row of a message: an icon and a text label between two thin vertical
 * lines, laid out by FluidHorizontalLayout. The init block adds the children in a fixed order and
 * then applies styled attributes for colors and the icon. Callers pick which side line shows with
 * the show/hide methods. onMeasure then stretches any visible line to the row's measured height.
 * setIconTint tints whatever drawable the icon view holds, so an icon must be set before it is
 * called.
 */
package com.vk.im.ui.views.msg

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.core.widget.FluidHorizontalLayout
import com.vk.extensions.isVisible
import com.vk.extensions.setVisible
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import icons.DrawableIds
import palette.ColorResIds
import app.resources.StringIds
import styleables.Styleable
import themecolors.ThemeColors

class MsgPartExpiredStorySnippet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FluidHorizontalLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Both lines start hidden with a layout height of 0, so their real height comes only from the
     * re-measure in onMeasure.
     */
    private val leftLine = View(context).apply {
        visibility = GONE
        alpha = 0.4f
        importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = FluidHorizontalLayout.LayoutParams(Screen.dp(LINE_WIDTH_DP), 0)
    }
    private val rightLine = View(context).apply {
        visibility = GONE
        alpha = 0.4f
        importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = FluidHorizontalLayout.LayoutParams(Screen.dp(LINE_WIDTH_DP), 0)
    }
    private val iconView = ImageView(context).apply {
        contentDescription = context.getString(StringIds.expiredStoryIconDescription)
        layoutParams = FluidHorizontalLayout.LayoutParams(
            Screen.dp(ICON_WIDTH_DP),
            Screen.dp(ICON_HEIGHT_DP)
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = Screen.dp(12)
        }
    }
    private val textView = TextView(context).apply {
        layoutParams = FluidHorizontalLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            fluid = true
            val paddingVertical = Screen.dp(4)
            // Padding belongs to the TextView, not to its layout params
            setPadding(
                Screen.dp(8),
                paddingVertical,
                Screen.dp(12),
                paddingVertical
            )
        }
        applyFont(
            FontFamily.REGULAR,
            TEXT_SIZE_SP
        )
    }

    /**
     * The add order fixes the visual order: left line, icon, text, right line.
     */
    init {
        addView(leftLine)
        addView(iconView)
        addView(textView)
        addView(rightLine)

        // Runs after the children exist, because every setter it calls writes to them.
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * At most one side line is visible after either show method; hideLines clears both.
     */
    fun showLeftLine() {
        leftLine.setVisible(true)
        rightLine.setVisible(false)
    }

    fun showRightLine() {
        leftLine.setVisible(false)
        rightLine.setVisible(true)
    }

    fun hideLines() {
        leftLine.setVisible(false)
        rightLine.setVisible(false)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Each value falls back to a theme color or the default drawable when the attribute is
        // absent from both the XML and the given styles.
        val a = context.obtainStyledAttributes(attrs, Styleable.MsgPartExpiredStorySnippet, defStyleAttr, defStyleRes)
        setLineColor(
            a.getColor(
                Styleable.MsgPartExpiredStorySnippet_lineColor,
                context.resolveColor(ThemeColors.lineColor)
            )
        )
        // The icon is set before setIconTint below, since the tint is applied to the drawable
        // already in the view.
        setIcon(a.getDrawable(Styleable.MsgPartExpiredStorySnippet_icon) ?: context.getDrawableCompat(DrawableIds.expiredStory))
        setTextColor(
            a.getColor(
                Styleable.MsgPartExpiredStorySnippet_textColor,
                context.resolveColor(ColorResIds.contentColor)
            )
        )
        setIconTint(
            a.getColor(
                Styleable.MsgPartExpiredStorySnippet_iconTint,
                context.resolveColor(ColorResIds.contentColor)
            )
        )
        // Recycled only after all four reads, as the TypedArray cannot be read once returned.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so measuredHeight is final before the lines copy it. For example, a row
        // measured at 40 px tall gives each visible line an exact size of 2 dp by 40 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (leftLine.isVisible) {
            leftLine.measure(
                MeasureSpec.makeMeasureSpec(Screen.dp(LINE_WIDTH_DP), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
        if (rightLine.isVisible) {
            rightLine.measure(
                MeasureSpec.makeMeasureSpec(Screen.dp(LINE_WIDTH_DP), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    fun setLineColor(@ColorInt color: Int) {
        leftLine.setBackgroundColor(color)
        rightLine.setBackgroundColor(color)
    }

    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    fun setIconTint(@ColorInt color: Int) {
        // The tint goes on the current drawable instance, so a later setIcon leaves the new icon
        // untinted until this is called again.
        iconView.drawable.setTint(color)
    }

    /**
     * The sizes are in dp or sp and are converted to pixels when used, through Screen.dp or
     * applyFont.
     */
    companion object {
        const val TEXT_SIZE_SP = 13f
        const val LINE_WIDTH_DP = 2
        const val ICON_WIDTH_DP = 24
        const val ICON_HEIGHT_DP = 24
    }
}
