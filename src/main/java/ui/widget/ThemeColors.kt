package ui.widget

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.view.ContextThemeWrapper as AppCompatContextThemeWrapper
import app.source.ColorSource
import app.source.ColorSourceAttr
import app.source.ColorSourceRes
import app.source.ColorSourceValue
import app.ui.theme.ThemeResolver
import com.vk.core.extensions.getColorFromRes
import com.vk.core.ui.themes.ThemedContextWrapper
import themes.ThemeWrapperUtils

/**
 * Class, that contains all the different utils for
 * theme management and getting.
 */
object ThemeColors {
    fun getThemeOverlayColor(
        context: Context,
    ): Int? {
        // ThemedContextWrapper is checked first and takes priority over the wrapper checks.
        val overlayTheme = when (context) {
            is ThemedContextWrapper -> context.themeResId
            else -> when {
                // isAppCompatContext returns true only for AppCompatContextThemeWrapper, so this
                // cast holds.
                isAppCompatContext(context) -> (context as AppCompatContextThemeWrapper).themeResId
                isThemeWrapper(context) -> ThemeWrapperUtils.resolveThemeResId(context as ContextThemeWrapper)
                else -> return null
            }
        }
        // A non-positive id means no overlay theme is set.
        if (overlayTheme <= 0) return null

        // Если оверлейная тема совпадает с текущей, возвращаем null
        val mainTheme = ThemeResolver.primaryColorOrNull
        // Returns null when the overlay equals the value from ThemeResolver.getPrimaryColorOrNull.
        // A null value from it never suppresses the overlay.
        return if ((mainTheme != null) && (overlayTheme == mainTheme)) null else overlayTheme
    }


    /**
     * Проверяет, задана ли у [ContextThemeWrapper] тема, отличная от текущей.
     */
    fun isThemeWrapper(context: Context): Boolean {
        return if (context is ContextThemeWrapper) {
            val overlayTheme = ThemeWrapperUtils.resolveThemeResId(context)
            if (overlayTheme <= 0) {
                return false
            }
            val mainTheme = ThemeResolver.primaryColorOrNull
            // A null result from getPrimaryColorOrNull counts as a differing theme.
            mainTheme == null || mainTheme != overlayTheme
        } else {
            false
        }
    }

    /**
     * Проверяет, задана ли у appcompat-контекста темы тема, отличная от текущей.
     */
    fun isAppCompatContext(context: Context): Boolean {
        return if (context is AppCompatContextThemeWrapper) {
            if (context.themeResId == 0) {
                false
            } else {
                val mainTheme = ThemeResolver.primaryColorOrNull
                mainTheme == null || context.themeResId != mainTheme
            }
        } else {
            false
        }
    }

    /**
     * Проверяет, несёт ли контекст собственную тему.
     */
    fun isThemedContext(context: Context): Boolean {
        // True when the context carries its own theme. The plain type check runs before the
        // resolver-based checks.
        return context is ThemedContextWrapper
                || isAppCompatContext(context)
                || isThemeWrapper(context)
    }

    /**
     * Resolves a color from the current theme by attribute.
     */
    fun getThemeColor(
        context: Context,
        @AttrRes attrRes: Int,
    ): Int {
        return ThemeResolver.resolveColor(context, attrRes)
    }

    /**
     * Resolves a color from the current theme by attribute, using the context of a view.
     */
    fun getViewThemeColor(
        view: View,
        @AttrRes attrRes: Int,
    ): Int {
        return ThemeResolver.resolveColor(view.context, attrRes)
    }

    /**
     * Устанавливает цвет фона вью: из темы контекста или через [ThemeResolver].
     */

    fun setThemedBackground(view: View, @AttrRes attrRes: Int) {
        // A themed context resolves the color once from the view's own context. Otherwise
        // ThemeResolver applies the attribute.
        if (isThemedContext(view.context)) {
            view.setBackgroundColor(getViewThemeColor(view, attrRes))
        } else {
            ThemeResolver.setBackgroundThemeColor(view, attrRes)
        }
    }


    /**
     * Устанавливает цвет текста вью: из темы контекста или через [ThemeResolver].
     */
    fun setThemedTextColor(view: TextView, @AttrRes attrRes: Int) {
        if (isThemedContext(view.context)) {
            view.setTextColor(getViewThemeColor(view, attrRes))
        } else {
            ThemeResolver.setTextThemeColor(view, attrRes)
        }
    }

    fun applyTint(view: ImageView, tintSource: ColorSource?) {
        when (tintSource) {
            is ColorSourceAttr -> {
                setTintColor(view, tintSource.attr)
            }
            is ColorSourceRes -> {
                view.setColorFilter(view.context.getColorFromRes(tintSource.res))
            }
            is ColorSourceValue -> {
                view.setColorFilter(tintSource.color)
            }
            null -> {
                clearTint(view)
            }
            else -> Unit
        }
    }

    fun setTintColor(view: ImageView, @AttrRes attr: Int?) {
        // The tint list is cleared first so it does not stack with the color filter set below.
        view.imageTintList = null
        when {
            // A null or 0 attribute removes all tinting.
            attr == null || attr ==  0 -> clearTint(view)
            isThemedContext(view.context) -> view.setColorFilter(getViewThemeColor(view, attr))
            else -> ThemeResolver.setImageTint(view, attr)
        }
    }

    fun clearTint(view: ImageView) {
        // All three tint mechanisms are reset: the tint list, ThemeResolver's tint, and the color
        // filter.
        view.imageTintList = null
        ThemeResolver.resetImageTint(view)
        view.clearColorFilter()
    }
}
