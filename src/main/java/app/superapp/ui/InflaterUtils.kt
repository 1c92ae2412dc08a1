/*
 * Returns the inflater unchanged when its theme is already resolved, otherwise a clone bound to a
 * themed context.
 */
package app.superapp.ui

import android.view.LayoutInflater
import ui.theme2.ThemeResolver

internal fun createThemedInflater(inflater: LayoutInflater): LayoutInflater {
    if (ThemeResolver.isSuperappThemeResolved(inflater.context.theme)) {
        return inflater
    }
    return inflater.cloneInContext(ThemeContextHelper.createThemedContext(inflater.context))
}
