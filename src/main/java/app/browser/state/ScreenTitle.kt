/*
 * Sealed base for screen titles: each gives a type tag and context-resolved text.
 */
package app.browser.state

import android.content.Context

sealed class ScreenTitle {

    abstract val type: String

    abstract fun getTitle(context: Context): String?
}
