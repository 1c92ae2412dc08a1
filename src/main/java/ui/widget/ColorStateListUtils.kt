/*
 * Builds four-entry ColorStateLists for checkable picker views from theme attributes resolved
 * through the view's own context. Each builder pairs a colors array with a states array index for
 * index. ColorStateList picks the first row whose spec the view's state satisfies, so the two
 * disabled rows must stay ahead of the two checked-only rows. In three of the builders both
 * disabled colors are faded copies, at 0.64, of theme colors.
 */
package ui.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.vk.core.util.ColorUtils
import graphics.ColorBlend
import resources.ThemeAttrs

/**
 * Утиловый класс для цветовых палитр пикера.
 */
object ColorStateListUtils {

    /**
     * attr1 through attr4 map in order to disabled-unchecked, disabled-checked, unchecked and
     * checked; only the first two pass through withAlpha at 0.64.
     */
    fun createStateColorList(
        target: View,
        attr1: Int,
        attr2: Int,
        attr3: Int,
        attr4: Int
    ): ColorStateList {
        val colors = intArrayOf(
             // [-checked, -enabled] обычное неактивное состояние.
            ColorUtils.withAlpha(ThemeColors.getViewThemeColor(target, attr1), 0.64f),

            // [+checked, -enabled] активное неактивное состояние.
            ColorUtils.withAlpha(ThemeColors.getViewThemeColor(target, attr2), 0.64f),

            // [-checked] обычное активное состояние.
            ThemeColors.getViewThemeColor(target, attr3),

            // [+checked] выбранное активное состояние.
            ThemeColors.getViewThemeColor(target, attr4)
        )

        // A leading minus means the state must be absent. For an enabled, checked view, rows 1 and
        // 2 fail on -state_enabled, row 3 fails on -state_checked, and row 4 matches; a disabled,
        // checked view stops at row 2.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        return ColorStateList(states, colors)
    }

    /**
     * Конфиг цветовой палитры для пикера тинта.
     */
    fun createTintStateList(
        target: View,
        disabledAttr: Int = ThemeAttrs.tintPrimary,
        activeAttr: Int = ThemeAttrs.tintSecondary
    ): ColorStateList {
        // disabledTint feeds both checked rows and activeTint both unchecked rows, whether enabled
        // or not.
        val disabledTint = ThemeColors.getViewThemeColor(target, disabledAttr)
        val activeTint = ThemeColors.getViewThemeColor(target, activeAttr)

       // Disabled rows blend the faded tint with the disabledBase theme color through
       // ColorBlend.composite rather than using the faded tint alone.
       val colors = intArrayOf(

            // [-checked, -enabled] обычное неактивное состояние.
            ColorBlend.composite(
                ColorUtils.withAlpha(activeTint, 0.64f),
                ThemeColors.getViewThemeColor(target, ThemeAttrs.disabledBase)
            ),

            // [+checked, -enabled] активное неактивное состояние.
            ColorBlend.composite(
                ColorUtils.withAlpha(disabledTint, 0.64f),
                ThemeColors.getViewThemeColor(target, ThemeAttrs.disabledBase)
            ),

            // [-checked] обычное активное состояние.
            activeTint,

            // [+checked] выбранное активное состояние.
            disabledTint
        )

        // Same row order as in createStateColorList; the colors above must keep matching it index
        // for index.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        return ColorStateList(states, colors)
    }

    /**
     * Конфиг цветовой палитры для пикера тени.
     */
    fun createShadeStateList(
        target: View,
        disabledAttr: Int = ThemeAttrs.shadePrimary,
        activeAttr: Int = ThemeAttrs.shadeSecondary
    ): ColorStateList {
        val disabledState = ThemeColors.getViewThemeColor(target, disabledAttr)
        val activeState = ThemeColors.getViewThemeColor(target, activeAttr)

        // Same layout as createTintStateList: disabledState feeds the checked rows, activeState
        // the unchecked ones, and both disabled rows are composited with disabledBase.
        val colors = intArrayOf(
            ColorBlend.composite(
                ColorUtils.withAlpha(activeState, 0.64f),
                ThemeColors.getViewThemeColor(target, ThemeAttrs.disabledBase)
            ),
            ColorBlend.composite(
                ColorUtils.withAlpha(disabledState, 0.64f),
                ThemeColors.getViewThemeColor(target, ThemeAttrs.disabledBase)
            ),
            activeState,
            disabledState
        )

        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        return ColorStateList(states, colors)
    }

    /**
     * Конфиг цвета для дефолтных палитр.
     */
    fun createAlphaStateList(
        target: View,
        disabledBackgroundAttr: Int = ThemeAttrs.alphaPrimary,
        disabledForegroundAttr: Int = ThemeAttrs.alphaSecondary
    ): ColorStateList {
        val disabledBackground = ThemeColors.getViewThemeColor(target, disabledBackgroundAttr)
        val disabledForeground = ThemeColors.getViewThemeColor(target, disabledForegroundAttr)
        // Only the disabled, unchecked row is faded, and it keeps the color's own alpha in
        // proportion: an alpha of 255 gives factor 0.64, and an alpha of 128 gives about 0.32. The
        // disabled, checked row reuses disabledBackground unchanged.
        val colors = intArrayOf(
            // [-checked, -enabled] обычное неактивное состояние.
            ColorUtils.withAlpha(disabledForeground,
                Color.alpha(disabledForeground).toFloat() / 255 * 0.64f
            ),

            // [+checked, -enabled] активное неактивное состояние.
            disabledBackground,

            // [-checked] обычное активное состояние.
            disabledForeground,

            // [+checked] выбранное активное состояние.
            disabledBackground
        )

        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        return ColorStateList(states, colors)
    }
}
