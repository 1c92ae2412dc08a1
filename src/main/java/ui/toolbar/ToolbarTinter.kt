/*
 * Recolors a toolbar's title and subtitle text, the icons of its direct image-view children, the
 * first compound drawable of action menu items and the overflow icon. The two entry points differ
 * only in which theme colors and tint list they look up. Both then call applyColors, which does
 * the work. Image views get a single color, while menu items and the overflow icon get a state
 * list.
 */
package ui.toolbar

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.DrawableUtils
import app.ui.drawable.TintWrapperDrawable
import j.ColorStateListResolver
import jt.ToolbarColors
import jt.ToolbarStrings
import pr.ThemeAttrs
import qr.ToolbarColorRes
import vq.DrawableResources
import y1.DrawableTinter

object ToolbarTinter {

    @JvmStatic
    fun applyDefaultColors(toolbar: Toolbar) {
        val textColor = ThemeUtils.getColor(ToolbarColors.TITLE)
        val subtitleColor = ThemeUtils.getColor(ToolbarColors.SUBTITLE)
        val iconTint = ColorStateListResolver.resolve(
            ThemeUtils.getThemeContext(), ToolbarColorRes.TINT_PRIMARY
        )
        val themeTint = ThemeUtils.getColor(ThemeAttrs.TOOLBAR_ICON_TINT)
        applyColors(toolbar, textColor, subtitleColor, themeTint, iconTint)
    }

    @JvmStatic
    fun applyAccentColors(toolbar: Toolbar) {
        val textColor = ThemeUtils.getColor(ThemeAttrs.TOOLBAR_TEXT_COLOR)
        // Accent mode uses one theme color for both title and subtitle.
        val subtitleColor = ThemeUtils.getColor(ThemeAttrs.TOOLBAR_TEXT_COLOR)
        val iconTint = ColorStateListResolver.resolve(
            ThemeUtils.getThemeContext(), ToolbarColorRes.TINT_SECONDARY
        )
        val themeTint = ThemeUtils.getColor(ThemeAttrs.TOOLBAR_ACCENT_TINT)
        applyColors(toolbar, textColor, subtitleColor, themeTint, iconTint)
    }

    @JvmStatic
    fun applyColors(
        toolbar: Toolbar,
        @ColorInt textColor: Int,
        @ColorInt subtitleColor: Int,
        @ColorInt themeTint: Int,
        iconTint: ColorStateList
    ) {
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            // The tag string is read from resources again for each child.
            val tagName = toolbar.context.getString(ToolbarStrings.TAG_NAME)

            // Image views tagged with this string keep their own tint
            if (child is ImageView && child.tag != tagName) {
                val drawable = child.drawable
                if (drawable != null) {
                    // An existing TintWrapperDrawable is rebuilt around its delegate with the new
                    // color rather than wrapped again. Other drawables are wrapped and mutated, so
                    // the tint does not reach other users of the same drawable state.
                    val tinted = if (drawable is TintWrapperDrawable) {
                        TintWrapperDrawable(drawable.delegate, themeTint)
                    } else {
                        DrawableTinter.wrap(drawable).mutate().also {
                            DrawableTinter.setTint(it, themeTint)
                        }
                    }
                    child.setImageDrawable(tinted)
                }
            }

            // Only the menu view's direct children are visited, and only ActionMenuItemView ones
            // are tinted.
            if (child is ActionMenuView) {
                for (index in 0 until child.childCount) {
                    val c = child.getChildAt(index)
                    if (c is ActionMenuItemView) {
                        if (c.getCompoundDrawables().isNotEmpty()) {
                            // Index 0 is the left compound drawable. setCompoundDrawables then
                            // clears the top, right and bottom ones.
                            val icon = c.getCompoundDrawables()[0]
                            if (icon != null) {
                                val tinted = DrawableTinter.wrap(icon).mutate()
                                DrawableTinter.setTintList(tinted, iconTint)
                                c.setCompoundDrawables(tinted, null, null, null)
                            }
                        }
                    }
                }
            }
        }

        toolbar.setTitleTextColor(textColor)
        toolbar.setSubtitleTextColor(subtitleColor)

        // If the theme yields no overflow drawable, the toolbar keeps its current one.
        val overflowIcon = ThemeUtils.getDrawable(DrawableResources.OVERFLOW_ICON)
        if (overflowIcon != null) {
            toolbar.setOverflowIcon(DrawableUtils.tinted(overflowIcon, iconTint))
        }
    }
}
