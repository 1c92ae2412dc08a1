/*
 * Keeps prebuilt views keyed by layout resource id and hands each one out at most once, moving its
 * context onto the caller's activity. takeCachedView returns null when the cache is disabled or
 * invalidated, or when the context has no activity. A night-mode mismatch clears the whole cache.
 * CachedView.restoreView either rebinds the stored view or detaches a container's children and
 * rebinds them one by one.
 */
package app.viewcache

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.findActivity
import java.util.concurrent.ConcurrentHashMap
import preload.PreloadHandle

@SuppressLint("StaticFieldLeak")
object ViewCache {

    @Volatile
    var enabled = false

    var verifyOnReuse = false

    @Volatile
    var lastUiNightMode = false

    @Volatile
    var invalidated = false

    val cachedViews = ConcurrentHashMap<Int, CachedView>()

    /**
     * Sets invalidated, after which takeCachedView returns null. clearCache never resets the flag.
     */
    fun clearCache() {
        cachedViews.clear()
        pool.release()
        invalidated = true
    }

    @Volatile
    var pool: PreloadHandle = PreloadHandle.create()

    fun takeCachedView(context: Context, layoutResId: Int, parent: ViewGroup? = null): View? {
        if (!enabled || invalidated || (context.findActivity() == null)) return null
        // lastUiNightMode is compared here but not updated. For example, a stored false and a
        // night context clear everything and return null.
        if (lastUiNightMode != isNightMode(context)) {
            clearCache()
            return null
        }
        // The entry is removed rather than read, so a second request for the same id returns null.
        val cached = cachedViews.remove(layoutResId) ?: return null
        val candidate = cached.restoreView(context, parent)
        if (verifyOnReuse && candidate != null && ViewPoolGate.isEnabled()) {
            ViewPoolGate.getPreloader()
            cached.getTimestamp()
            // Always fails once verification is reached.
            throw NullPointerException()
        }
        return candidate
    }

    /**
     * Succeeds only for views whose context is a MutableContextWrapper. It checks for an activity
     * before swapping the base context, so a failure leaves the view unchanged.
     */
    fun rebindView(view: View, context: Context): View? {
        val current = view.context
        if (current !is MutableContextWrapper) return null
        context.findActivity() ?: return null
        current.setBaseContext(context)
        return view
    }

    class CachedView {
        fun restoreView(context: Context, parent: ViewGroup?): View? {
            if (reusable) {
                if (parent == null && attachToGroup) return null
                val container = view as ViewGroup
                // Children are copied first because removeAllViews clears the container's indices.
                // After that, the container itself is not returned.
                val children = ArrayList<View>()
                for (i in 0 until container.childCount) {
                    children.add(container.getChildAt(i))
                }
                container.removeAllViews()
                return if (attachToGroup) {
                    if (parent == null) return null
                    // For example, with three children where the second lacks a
                    // MutableContextWrapper, the loop stops there and returns null. No child
                    // reaches parent.
                    var allRebound = true
                    for (c in children) {
                        if (rebindView(c, context) == null) {
                            allRebound = false
                            break
                        }
                    }
                    if (!allRebound) return null
                    for (c in children) {
                        parent.addView(c)
                    }
                    parent
                } else if (children.size == 1) {
                    rebindView(children.first(), context)
                } else null
            } else {
                return rebindView(view, context)
            }
        }

        lateinit var view: View
        var reusable = false
        fun getTimestamp(): Long = timestamp
        @JvmField
        var timestamp = 0L
        var attachToGroup = false
    }

    fun isNightMode(context: Context): Boolean {
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
