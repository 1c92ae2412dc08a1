package app.context

import android.content.Context

/**
 * Listener of [ContextHolder]: told the new context each time one is set.
 */
interface AutoPlayListener {
    fun onContextChanged(context: Context)
}
