package com.vk.core.view.components.cell.button.group

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.updatePaddings
import com.vk.core.extensions.views
import com.vk.core.ui.themes.ThemeAware
import com.vk.core.util.Screen
import app.dimens.Dimens
import math.MathUtils
import uikit.BannerItem

/**
 * VkCellButtonGroupLayout
 * ---------------------------------
 * A custom layout container for arranging buttons horizontally.
 *
 * Features:
 * - Horizontal LinearLayout with equal child widths (`weight = 1f`)
 * - Shows dividers between children
 * - Applies horizontal padding to the outer children, or to the layout itself when it is empty
 * - Supports theme changes through [ThemeAware]
 *
 * Styling:
 * - Gravity: CENTER_VERTICAL
 * - Divider padding calculated from the measured height
 */
class VkCellButtonGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ThemeAware {

    init {
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = context.getDrawableCompat(BannerItem.buttonDivider)
        gravity = Gravity.CENTER_VERTICAL
        // Starting value only; onMeasure recomputes it from the measured height.
        dividerPadding = Screen.dp(10)
    }

    override fun changeTheme() {
        // Reloaded so the divider picks up the current theme.
        dividerDrawable = context.getDrawableCompat(BannerItem.buttonDivider)
    }

    // Pads the outer children horizontally, or the layout itself when it has no children.
    fun updateChildPaddings() {
        val children = views
        val horizontalPadding = Dimens.dimen12DpO.toInt()
        // With two or more children, only the outer edges are padded and the inner edges are left
        // untouched. With no children, the layout pads itself instead.
        when (children.size) {
            0 -> updatePaddings(left = horizontalPadding, right = horizontalPadding)
            1 -> children.first().updatePaddings(left = horizontalPadding, right = horizontalPadding)
            else -> {
                children.first().updatePaddings(left = horizontalPadding)
                children.last().updatePaddings(right = horizontalPadding)
            }
        }
    }

    override fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int,
    ) {
        // Runs before each child is measured, so padding always matches the current child count.
        updateChildPaddings()
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        (measuredHeight - Screen.dp(28)).let {
            // Centers a 28dp-tall divider. A 48dp layout gives (48 - 28) / 2 = 10dp. Heights under
            // 28dp clamp the padding to 0.
            dividerPadding = MathUtils.atLeast(it / 2, 0)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // Width and height from XML are ignored. Every child gets width 0 and weight 1, so all
        // children share the row width equally.
        return LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }
}
