/*
 * Hands out pre-built views by layout resource id, at most once per entry, and points each view's
 * MutableContextWrapper at the requesting activity context. obtainView returns null on any miss:
 * when the cache is disabled or invalidated, when there is no activity, or when the theme differs.
 * A change of dark mode clears the cache and invalidates it. Because invalidated is private and is
 * only ever set to true, every later obtainView call also returns null.
 */
package app.renvovo

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import tasks.Cancelable
import com.vk.core.extensions.findActivity
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
object RenvoVoCache {

    @Volatile
    var enabled = false

    var debugLogging = false

    @Volatile
    private var invalidated = false

    @Volatile
    private var darkTheme = false

    private val cache = ConcurrentHashMap<Int, CachedView>()

    @Volatile
    private var sessionTracker: Cancelable = Cancelable.create()

    fun obtainView(context: Context, layoutResId: Int, parent: ViewGroup?): View? {
        if (!enabled || invalidated) return null
        if (context.findActivity() == null) {
            return null
        }
        if (darkTheme != isDarkMode(context)) {
            clearCache()
            return null
        }
        // remove makes the entry single-use, so a second request for the same layout id misses.
        val cached = cache.remove(layoutResId) ?: return null
        val result = cached.restore(context, parent)
        // When debug logging is on, each successful restore records the entry's creation time as
        // an assessment sample.
        if (debugLogging && result != null) {
            RenvoVoManager.assessRegistry.addSample(cached.getCreatedAt())
        }
        return result
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES.
     */
    fun isDarkMode(context: Context): Boolean {
        val current = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        return (current == Configuration.UI_MODE_NIGHT_YES)
    }

    fun clearCache() {
        cache.clear()
        sessionTracker.cancel()
        invalidated = true
    }

    /**
     * Reuse works only when the view was inflated with a MutableContextWrapper and the new context
     * leads to an activity. Swapping the base context rebinds the view in place.
     */
    private fun reattachView(view: View, newContext: Context): View? {
        val viewContext = view.context
        return if (viewContext is MutableContextWrapper && newContext.findActivity() != null) {
            viewContext.baseContext = newContext
            view
        } else null
    }

    /**
     * reusable means rootView is a container whose children are handed out. wrapped means those
     * children go into the caller's parent instead of being returned on their own.
     */
    private class CachedView {
        private lateinit var rootView: View
        private var reusable: Boolean = false
        private var wrapped: Boolean = false
        private var createdAt = 0L

        fun getCreatedAt(): Long = createdAt

        fun restore(newContext: Context, parent: ViewGroup?): View? {
            if (reusable) {
                // A wrapped layout has nowhere to put its children without a parent, so it misses.
                if (parent == null && wrapped) {
                    return null
                }
                // All children are detached from the container first, because a view can have only
                // one parent.
                val container = rootView as ViewGroup
                val views = mutableListOf<View>()
                container.run {
                    for (i in 0 until childCount) {
                        views.add(container.getChildAt(i))
                    }
                    removeAllViews()
                }
                return if (wrapped) {
                    parent?.run {
                        // Every child has to move to the new context before it goes into the parent.
                        val success = views.none { RenvoVoCache.reattachView(it, newContext) == null }
                        if (!success) {
                            return@run null
                        }
                        views.forEach { addView(it) }
                        parent
                    }
                } else {
                    // An unwrapped layout must have exactly one child to return. For example, with
                    // two children this returns null.
                    if (views.size != 1) {
                        return null
                    }
                    RenvoVoCache.reattachView(views.first(), newContext)
                }
            } else {
                return RenvoVoCache.reattachView(rootView, newContext)
            }
        }
    }

}
