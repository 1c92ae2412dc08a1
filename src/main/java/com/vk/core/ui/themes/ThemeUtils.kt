package com.vk.core.ui.themes

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.vk.core.util.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's current theme, one of the light and dark themes of the pair set at start, and the
 * colors and drawables resolved in it. Listeners hear of each change of theme.
 */
@SuppressLint("StaticFieldLeak")
object ThemeUtils {

    fun interface Listener {
        fun onThemeChanged(theme: VKTheme)
    }

    private var themePair: ThemePair? = null

    @Volatile
    private var current: VKTheme? = null
    private var themedContext: Context? = null
    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun setThemePair(pair: ThemePair) {
        themePair = pair
    }

    @JvmStatic
    fun themePair(): ThemePair? = themePair

    /**
     * Makes the theme of the pair that matches the system's night mode current and sets it on the
     * activity, when one is given. Listeners are told when the theme changes.
     */
    @JvmStatic
    fun applyTheme(activity: Activity?) {
        val pair = themePair ?: return
        val context = activity ?: AppContextHolder.applicationContext
        val night = context != null &&
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val theme = if (night) pair.dark else pair.light
        activity?.setTheme(theme.themeResId)
        if (theme != current) {
            current = theme
            themedContext = null
            listeners.forEach { it.onThemeChanged(theme) }
        }
    }

    /** The current theme; before applyTheme, the light theme of the pair. */
    @JvmStatic
    fun currentTheme(): VKTheme = current ?: themePair?.light ?: error("No theme pair is set")

    @JvmStatic
    fun getCurrentTheme(): VKTheme = currentTheme()

    @JvmStatic
    fun currentThemeResId(): Int = currentTheme().themeResId

    @JvmStatic
    fun isDarkTheme(): Boolean = !currentTheme().light

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean = isDarkTheme()

    @JvmStatic
    fun isDark(): Boolean = isDarkTheme()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun context(): Context {
        themedContext?.let { return it }
        val app = AppContextHolder.applicationContext ?: error("No application context is set")
        return ContextThemeWrapper(app, currentThemeResId()).also { themedContext = it }
    }

    /** The application context wrapped in the current theme. */
    @JvmStatic
    fun getThemeContext(): Context = context()

    /** The color that the attribute has in the current theme. */
    @JvmStatic
    fun resolveColor(@AttrRes attr: Int): Int = resolveColor(context(), attr)

    /** The colour of a theme attribute in the current theme, read anew on each call. */
    @JvmStatic
    fun getScopedColor(@AttrRes attr: Int): Int = resolveColor(attr)

    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun getColor(@AttrRes attr: Int): Int = resolveColor(attr)

    /** The color that the attribute has in the theme of [context]. */
    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    /** The drawable, inflated in the current theme. */
    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context(), resId)

    @JvmStatic
    fun resolveDrawable(@DrawableRes resId: Int): Drawable? = getDrawable(resId)

    /** The drawable, tinted with the color of a theme attribute. */
    @JvmStatic
    fun getTintedDrawable(@DrawableRes resId: Int, @AttrRes tintAttr: Int): Drawable =
        com.vk.core.util.DrawableUtils.getTintedDrawable(context(), resId, tintAttr)

    /** Tints the view's background with the color. */
    @JvmStatic
    fun applyBackgroundTint(view: View, @ColorInt color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    /** Tints the view's icon: the image of an ImageView, the compound drawables of a TextView. */
    @JvmStatic
    fun applyTint(view: View, @ColorInt color: Int) {
        val tint = ColorStateList.valueOf(color)
        when (view) {
            is ImageView -> ImageViewCompat.setImageTintList(view, tint)
            is TextView -> TextViewCompat.setCompoundDrawableTintList(view, tint)
        }
    }
}
