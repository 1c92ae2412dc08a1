/*
 * Gives views their theme colours, tinted drawables and backgrounds by handing each call to
 * ThemeResolver, except getDrawable, which loads through AppCompatResources. register and
 * unregister add and remove ThemeWatcher listeners with ThemeResolver, so a view can react to
 * theme changes.
 */
package theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.ui.theme.ThemeResolver

/**
 * Theme colours for views: resolves colour attributes and tints through [ThemeResolver], and
 * registers theme-change listeners with it.
 */
object ThemeColors {

    /**
     * A colour resource id, not a theme attribute like the attr parameters below.
     */
    @ColorRes
    @JvmField
    val oneColorPrimary: Int = com.vk.tv.R.color.oneColorPrimary

    /**
     * Resolves with no context, through ThemeResolver.getThemeColor; the next overload resolves
     * against the given context instead.
     */
    fun resolveColor(@AttrRes attr: Int): Int = ThemeResolver.getThemeColor(attr)

    fun resolveColor(context: Context, @AttrRes attr: Int): Int = ThemeResolver.resolveColor(context, attr)

    /**
     * Makes the same call as resolveColor(context, attr).
     */
    fun getColor(context: Context, @AttrRes attr: Int): Int = ThemeResolver.resolveColor(context, attr)

    fun getDrawable(context: Context, @DrawableRes drawableId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableId)

    fun getTintedDrawable(context: Context, @DrawableRes drawableId: Int, @AttrRes tintAttr: Int): Drawable =
        ThemeResolver.getTintedDrawable(context, drawableId, tintAttr)

    /**
     * Makes the same call as getTintedDrawable.
     */
    fun tintedDrawable(context: Context, @DrawableRes drawableId: Int, @AttrRes tintAttr: Int): Drawable =
        getTintedDrawable(context, drawableId, tintAttr)

    fun applyTextColor(view: TextView, @AttrRes attr: Int) = ThemeResolver.setTextThemeColor(view, attr)

    fun applyThemeAttr(view: View, @AttrRes attr: Int) = ThemeResolver.setBackgroundThemeColor(view, attr)

    fun register(listener: ThemeWatcher.Listener) {
        ThemeResolver.addThemeListener(listener)
    }

    /**
     * Removes through ThemeResolver; pass the same listener instance that was given to register.
     */
    fun unregister(listener: ThemeWatcher.Listener) {
        ThemeResolver.removeThemeListener(listener)
    }
}
