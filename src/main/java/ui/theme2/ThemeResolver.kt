package ui.theme2

import android.content.res.Resources
import android.util.TypedValue
import com.vk.superapp.ui.SuperappThemeAttrs

/**
 * Позволяет проверить определена ли тема в указанном контексте.
 */
internal object ThemeResolver {
    /**
     * Возвращает `true`, если тема определена в доступной среде.
     */
    fun isSuperappThemeResolved(theme: Resources.Theme): Boolean =
        theme.resolveAttribute(SuperappThemeAttrs.superappThemeMarker, sharedValue, true)

    /**
     * One value is reused for every check; only the boolean result is read.
     */
    private val sharedValue: TypedValue = TypedValue()
}
