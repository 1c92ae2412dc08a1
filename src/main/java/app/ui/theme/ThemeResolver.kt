/*
 * Resolves theme colors and drawables and applies them to views and windows, delegating each call
 * to the installed provider when one is set. Without a provider, colors come from the context
 * theme through resolveColor, which the tint, background, text and navigation bar helpers all
 * build on, and drawables are loaded with AppCompatResources. Provider-only queries such as the
 * light and dark contexts, the primary and secondary colors and listener registration return null
 * or do nothing until provider is assigned. The navigation bar path picks a context by style,
 * resolves its bar color attribute, then sets the bar color and its light flag together.
 */
package app.ui.theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.ui.themes.NavigationBarStyle
import com.vk.core.util.ColorUtils
import com.vk.core.util.VersionUtils
import ui.shape.TintedDrawable
import resources.ColorResourceIds
import resources.ThemeAttrs

/**
 * Разрешение цветов и drawable темы через [ThemeProvider].
 * Если провайдер не задан, цвет берётся из атрибута текущей темы.
 */
object ThemeResolver {

    /**
     * Shared scratch buffer for the fallback branch of resolveColor; its data is read right after
     * resolveAttribute fills it, so no TypedValue is allocated per lookup.
     */
    private val typedValue: TypedValue = TypedValue()

    var provider: ThemeProvider? = null

    val primaryColorOrNull: Int?
        get() = provider?.primaryColor

    val secondaryColorOrNull: Int?
        get() = provider?.secondaryColor

    val lightContext: Context? get() = provider?.lightContext

    val darkContext: Context? get() = provider?.darkContext

    fun isSystemThemeSupported(): Boolean {
        return VersionUtils.isAtLeastApi26
    }

    fun isDynamicThemeEnabled(): Boolean {
        // With no provider, dynamic theming counts as enabled.
        return provider?.isDynamicThemeEnabled() ?: true
    }

    fun isDarkMode(context: Context): Boolean? {
        return provider?.isDarkMode(context)
    }

    @JvmStatic
    fun getThemedDrawable(context: Context, mesId: Int): Drawable? {
        // The provider's drawable is used if non-null; a null from the provider also falls back to
        // loading the plain resource.
        return provider?.getThemedDrawable(mesId) ?: AppCompatResources.getDrawable(context, mesId)
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, @AnyRes drawableId: Int, @AttrRes tintColor: Int): Drawable {
        val drawable = AppCompatResources.getDrawable(context, drawableId)
        // The drawable id is loaded as is and wrapped together with the color resolved from the
        // tintColor attribute.
        return TintedDrawable(drawable, resolveColor(context, tintColor))
    }

    @JvmStatic
    fun resolveAttrReference(attrs: AttributeSet, attrName: String): Int {
        val namespace: String = "http://schemas.android.com/apk/res-auto"
        // Reads the attribute from the app namespace (res-auto) and returns the numeric id after
        // the "?", or 0.
        return parseAttrResourceId(attrs, namespace, attrName)
    }

    @JvmStatic
    fun getColorStateList(context: Context, themeColorRes: Int): ColorStateList {
        val color: Int = resolveColor(context, themeColorRes)
        return ColorStateList.valueOf(color)
    }


    @JvmStatic
    fun applyNavigationBarStyle(
        window: Window?,
        navStyle: NavigationBarStyle,
    ) {
        val context: Context = window?.context ?: return
        // DARK and LIGHT need the provider's contexts, so with no provider the method returns
        // without touching the window; DYNAMIC uses the window's own context.
        val resolvedContext: Context? = when (navStyle) {
            NavigationBarStyle.DARK -> darkContext
            NavigationBarStyle.LIGHT -> lightContext
            NavigationBarStyle.DYNAMIC -> context
        }
        resolvedContext ?: return

        setNavigationBarColor(
            window = window,
            color = resolveColor(resolvedContext, ThemeAttrs.navigationBarColor),
        )
    }


    @JvmStatic
    fun getThemeColor(@AttrRes themeColorRes: Int): Int {
        // Unlike resolveColor there is no theme fallback here: without a provider the result is
        // Color.BLACK.
        return provider?.let {
            it.resolveColor(themeColorRes)
        } ?: Color.BLACK
    }

    @JvmStatic
    fun resolveColor(context: Context, @AttrRes mesId: Int): Int {
        return provider?.let {
            it.resolveColor(mesId, context)
        } ?: run {
            val theme: Resources.Theme = context.theme
            val outValue: TypedValue = typedValue
            // resolveRefs = true follows attribute references to the final value; an attribute
            // missing from the theme yields 0, which as a color is fully transparent.
            val resolved: Boolean = theme.resolveAttribute(mesId, outValue, true)
            val data: Int = outValue.data
            if (resolved) data else 0
        }
    }


    fun addThemeListener(listener: ThemeProvider.ThemeChangeListener): Unit? {
        // Returns null when no provider is set, so the listener is not registered and will not be
        // called.
        return provider?.addThemeListener(listener)
    }

    fun removeThemeListener(listener: ThemeProvider.ThemeChangeListener): Unit? {
        return provider?.removeThemeListener(listener)
    }

    @JvmStatic
    fun applyViewState(view: View, isEnabled: Boolean = false) {
        provider?.applyViewState(view, isEnabled)
    }

    fun setImageThemeTint(imageView: ImageView, @DrawableRes resId: Int, @AttrRes tintColorRes: Int) {
        // Если провайдер доступен, используем его
        provider?.setImageThemeTint(imageView, resId, tintColorRes) ?: run {
            // Если провайдер отсутствует, окрашиваем копию drawable и устанавливаем её
            val drawable: Drawable = AppCompatResources.getDrawable(imageView.context, resId)!!.mutate()
            val tintColor: Int = resolveColor(imageView.context, tintColorRes)
            DrawableCompat.setTint(drawable, tintColor)
            imageView.setImageDrawable(drawable)
        }
    }


    fun setImageTint(
        imageView: ImageView,
        @AttrRes mesId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ) {
        // The provider methods return Unit, so the fallback run block executes only when provider
        // is null.
        provider
            ?.setImageTint(imageView, mesId, mode)
            ?: run {
                val color: Int = resolveColor(imageView.context, mesId)
                imageView.setColorFilter(color, mode)
            }
    }

    /** Removes the tint that setImageTint put on the image. */
    fun resetImageTint(imageView: ImageView) {
        imageView.clearColorFilter()
    }

    @JvmStatic
    fun setBackgroundThemeColor(view: View, @AttrRes mesId: Int) {
        provider?.setBackgroundThemeColor(view, mesId)
            ?: run {
                val color = resolveColor(view.context, mesId)
                view.setBackgroundColor(color)
            }
    }

    fun setTextThemeColor(view: TextView, @AttrRes mesId: Int) {
        provider?.setTextColor(view, mesId)
            ?: run {
                val color: Int = resolveColor(view.context, mesId)
                view.setTextColor(color)
            }
    }

    fun setNavigationBarColor(window: Window?, @ColorInt color: Int) {
        window ?: return

        // Below API 26 the passed color is ignored and a fixed legacy color is used, because the
        // light navigation bar flag needs API 26.
        if (!isSystemThemeSupported()) {
            window.navigationBarColor = ContextCompat.getColor(window.context, ColorResourceIds.navigationBarLegacy)
            return
        }

        val decorView = window.decorView
        val systemUi = decorView.systemUiVisibility

        // The color is applied first; the icon contrast flag below is derived from the same color.
        window.navigationBarColor = color

        // Для прозрачного цвета светлота определяется по цвету из темы
        val isLightBackground = if (color == Color.TRANSPARENT) {
            ColorUtils.isLightColor(resolveColor(window.context, ThemeAttrs.navigationBarColor))
        } else {
            ColorUtils.isLightColor(color)
        }

        // Only the light navigation bar bit changes and the other flags in systemUi are kept; a
        // white bar sets the bit for dark icons, a black bar clears it.
        if (isLightBackground) {
            decorView.systemUiVisibility = systemUi or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decorView.systemUiVisibility = systemUi and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }


    // Извлекает числовой идентификатор из ссылки на атрибут вида "?123"
    fun parseAttrResourceId(attrs: AttributeSet, namespace: String?, attribute: String): Int {
        val attrValue = attrs.getAttributeValue(namespace, attribute)
        // Every "?" is removed and the rest parsed, so "?123" gives 123; a null or unmarked value
        // gives 0, and non-digit text makes toInt throw NumberFormatException.
        return if (attrValue != null && attrValue.contains("?")) {
            attrValue.replace("?", "").toInt()
        } else {
            0
        }
    }

}
