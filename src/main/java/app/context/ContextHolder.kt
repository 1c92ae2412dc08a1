/*
 * Holds one context and passes it to registered AutoPlayListener objects. A listener added while a
 * context is set is told about it at once.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    var context: Context? = null
        set(value) {
            field = value
            // Assigning null, as clearContext does, notifies no listener; every non-null
            // assignment notifies all of them.
            if (value != null) {
                listeners.forEach {
                    it.onContextChanged(value)
                }
            }
        }

    val listeners = CopyOnWriteArraySet<AutoPlayListener>()

    fun addListener(listener: AutoPlayListener) {
        val context = context
        if (context != null) {
            listener.onContextChanged(context)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        context = null
    }

}
