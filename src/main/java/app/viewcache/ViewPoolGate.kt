package app.viewcache

import android.view.View
import android.view.ViewGroup
import viewpool.ViewPreloader

object ViewPoolGate {

    /**
     * Read from any thread. ViewCache checks it before verifying a reused view.
     */
    @Volatile
    var enabled = false

    fun isEnabled(): Boolean = enabled

    fun getPreloader(): ViewPreloader? = null

    // Always fails while the gate is enabled.
    fun recordView(layoutResId: Int, view: View, parent: ViewGroup?, reusable: Boolean, timestamp: Long) {
        if (enabled) {
            throw NullPointerException()
        }
    }

    // Always fails while the gate is enabled.
    fun releaseView(layoutResId: Int) {
        if (enabled) {
            throw NullPointerException()
        }
    }
}
