package dialogtheme

import android.view.View
import androidx.annotation.AttrRes
import com.vk.core.ui.themes.ThemeUtils
import com.vk.im.engine.models.dialogs.DialogTheme

/**
 * Resolves colours for a chat: from the chat's dialog theme for the app's current theme when it has the colour,
 * else from the app theme.
 */
class DialogThemeBinder(private val theme: DialogTheme? = null) {

    fun resolveColor(@AttrRes attr: Int): Int =
        theme?.themeImpls?.get(ThemeUtils.currentTheme())?.getValueByKey(attr) ?: ThemeUtils.resolveColor(attr)

    fun currentTheme(): DialogTheme? = theme

    fun getColor(@AttrRes attr: Int): Int = resolveColor(attr)

    /** Hands view and this binder to apply, which sets the view's themed values. */
    fun <V : View> bind(view: V, apply: (V, DialogThemeBinder) -> Unit) {
        apply(view, this)
    }
}
