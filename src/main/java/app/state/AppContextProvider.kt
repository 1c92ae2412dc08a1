package app.state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.AppContextHolder

/**
 * Resolves themed values in the app's current theme, for views that resolve them again when the
 * theme changes.
 */
object AppContextProvider {

    /** The application context that themed values are resolved in. */
    fun appContext(): Context = AppContextHolder.appContext

    /**
     * The theme attribute that the XML attribute [name] points at ("?attr/..."), or null when the
     * attribute is missing or holds no theme reference.
     */
    @AttrRes
    fun getAttributeResource(attrs: AttributeSet, name: String): Int? {
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) != name) continue
            val value = attrs.getAttributeValue(i) ?: return null
            return if (value.startsWith("?")) value.substring(1).toIntOrNull() else null
        }
        return null
    }

    /** Redraws [view] with the values of the current theme. */
    fun applyTheme(view: View) {
        view.refreshDrawableState()
        view.invalidate()
    }

    /** The style resource of the app's current theme. */
    fun getThemeRes(): Int = ThemeUtils.currentThemeResId()

    @ColorInt
    fun resolveColor(@AttrRes attr: Int): Int = ThemeUtils.resolveColor(attr)
}
