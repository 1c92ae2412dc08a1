package uicontext

import android.content.Context
import app.superapp.ui.ThemeContextHelper

/**
 * Gives the kit's views a context in the superapp theme.
 */
object ContextHelper {

    /** [context] itself when it has the superapp theme, else [context] wrapped in it. */
    fun wrapContext(context: Context): Context = ThemeContextHelper.createThemedContext(context)
}
