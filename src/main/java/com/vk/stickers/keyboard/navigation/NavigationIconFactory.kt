/*
 * Builds navigation icons whose tint follows the selected state. States are matched in order: a
 * selected view takes iconSelected, and the empty state set matches everything else with
 * iconNormal. Theme colors are resolved once, when the icon is created.
 */
package com.vk.stickers.keyboard.navigation

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.vk.core.ui.themes.ThemeUtils
import drawable.TintDrawable
import resources.ThemeAttrs

object NavigationIconFactory {

    fun createIcon(@DrawableRes resId: Int): Drawable {
        val colorList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(
                ThemeUtils.resolveColor(ThemeAttrs.iconSelected),
                ThemeUtils.resolveColor(ThemeAttrs.iconNormal)
            )
        )
        return TintDrawable(ThemeUtils.getDrawable(resId), colorList)
    }

}
