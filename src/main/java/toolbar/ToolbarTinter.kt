/*
 * Recolours a Toolbar. Direct ImageView children get one tint color, and the start compound
 * drawable of each ActionMenuItemView inside an ActionMenuView gets the ColorStateList. Then the
 * title and subtitle text colors and the overflow icon are set. applyDefaultTint and
 * applyStaticTint resolve theme colors and pass them to applyTint.
 */
package toolbar

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.DrawableUtils
import res.Colors
import res.Drawables
import res.Strings
import res.ThemeAttrs
import ui.shape.TintedDrawable

object ToolbarTinter {

    fun applyTint(toolbar: Toolbar, title: Int, subtitle: Int, @ColorInt tint: Int, colorList: ColorStateList?) {
        // Цвета иконок
        for (pos in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(pos)
            if (view is ImageView) {
                // ImageViews tagged with the isFavorite string are left untinted.
                if(view.tag != toolbar.context.getString(Strings.isFavorite)){
                    view.drawable?.let {
                        // A TintedDrawable is rebuilt from its baseDrawable with the new tint
                        // instead of being wrapped.
                        val tinted = if (it is TintedDrawable) {
                            TintedDrawable(it.baseDrawable, tint)
                        } else {
                            // mutate keeps the tint from spreading to other drawables that share
                            // the same constant state.
                            DrawableCompat.wrap(it).mutate().apply {
                                DrawableCompat.setTint(this, tint)
                            }
                        }
                        view.setImageDrawable(tinted)
                    }
                }
            }
            if (view is ActionMenuView) {
                loop@ for (i in 0 until view.childCount) {
                    val innerView = view.getChildAt(i)
                    if (innerView is ActionMenuItemView) {
                        if (innerView.compoundDrawables.isNotEmpty()) {
                            // Only the start drawable is tinted; an item without one is skipped.
                            val icon = innerView.compoundDrawables[0] ?: continue@loop
                            val newIcon = DrawableCompat.wrap(icon).mutate().apply {
                                DrawableCompat.setTintList(this, colorList)
                            }
                            // setCompoundDrawables reuses the drawable's existing bounds, and the
                            // other three positions are set to null.
                            innerView.setCompoundDrawables(newIcon, null, null, null)
                        }
                    }
                }
            }
        }

        // Цвета текста
        toolbar.setTitleTextColor(title)
        toolbar.setSubtitleTextColor(subtitle)

        // Drawable для overflow menu
        ThemeUtils.getDrawable(Drawables.ic_overflow)?.let {
            // The overflow icon is tinted with colorList, not with the single tint color.
            toolbar.setOverflowIcon(DrawableUtils.tint(it, colorList))
        }
    }

    fun applyDefaultTint(toolbar: Toolbar) {
        val title = ThemeUtils.resolveColor(ThemeAttrs.toolbarTitleColor)
        val subtitle = ThemeUtils.resolveColor(ThemeAttrs.toolbarSubtitleColor)
        val color = ThemeUtils.resolveColor(ThemeAttrs.toolbarIconColor)
        val colorList = AppCompatResources.getColorStateList(ThemeUtils.getThemeContext(), Colors.toolbar_icons)
        applyTint(toolbar, title, subtitle, color, colorList)
    }

    fun applyStaticTint(toolbar: Toolbar) {
        // Title and subtitle both resolve from this one attribute.
        val color = ThemeAttrs.staticToolbarTextColor
        val title = ThemeUtils.resolveColor(color)
        val subtitle = ThemeUtils.resolveColor(color)
        val tint = ThemeUtils.resolveColor(ThemeAttrs.staticToolbarIconColor)
        val colorList = AppCompatResources.getColorStateList(ThemeUtils.getThemeContext(), Colors.toolbar_icons_static)
        applyTint(toolbar, title, subtitle, tint, colorList)
    }

}
