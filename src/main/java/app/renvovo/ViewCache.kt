/*
 * Holds prebuilt views keyed by layout id and hands each one out at most once, rebinding it to the
 * caller's context through its MutableContextWrapper. takeCachedView returns null when caching is
 * disabled or stopped, or when the caller's night mode differs from the stored flag. That mismatch
 * calls reset, which clears the map and the pool and stops the cache. Group entries pass their
 * children to the parent or return a single child.
 */
package app.renvovo

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import uf0.c_2
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
internal object ViewCache {
  private class CachedView(
    @JvmField
    var view: View,
    @JvmField
    var isGroup: Boolean,
    @JvmField
    var multiChild: Boolean,
    var timestamp: Long,
  ) {

    // Group entries hand their children over: all of them into [parent], or the single one alone.
    fun reattach(context: Context, parent: ViewGroup?): View? {
      val view = view
      // When there is no parent and the group has several children, it returns null before any
      // child is detached.
      return if (isGroup) {
        if (parent == null) {
          if (multiChild) {
            return null
          }
        }
        val viewGroup = view as ViewGroup
        val list = ArrayList<View>()
        for (i in 0 until viewGroup.childCount) {
          list.add(viewGroup.getChildAt(i))
        }
        // Children must leave the holder group before another parent can take them.
        viewGroup.removeAllViews()
        when {
          multiChild -> {
            parent?.let { p ->
              list.forEach { v ->
                p.addView(rebind(v, context))
              }
            }
            parent
          }
          // This case only returns the child when there is exactly one; zero or several children
          // give null after they have already been detached.
          list.size == 1 -> {
            rebind(list.single(), context)
          }
          else -> {
            null
          }
        }
      } else {
        rebind(this.view, context)
      }
    }
  }

  @Volatile
  @JvmField
  internal var enabled: Boolean = false

  @JvmField
  internal var active: Boolean = false

  @Volatile
  private var stopped: Boolean = false

  @Volatile
  private var nightMode: Boolean = false
  private val views: ConcurrentHashMap<Int, CachedView> = ConcurrentHashMap()

  @Volatile
  private var pool = c_2.a()

  // Points the view's MutableContextWrapper at [context]; null if the view has no such wrapper.
  private fun rebind(view: View, context: Context): View? {
    return when (val ctx = view.context) {
      is MutableContextWrapper -> {
        ctx.setBaseContext(context)
        view
      }
      else -> {
        null
      }
    }
  }

  internal fun reset() {
    views.clear()
    pool.d()
    // Nothing shown clears stopped, so every later takeCachedView returns null.
    stopped = true
  }

  internal fun takeCachedView(src: Context, layoutId: Int, parent: ViewGroup?): View? {
    if (!enabled || stopped) {
      return null
    }
    val isDark = isNightMode(src)
    if (nightMode != isDark) {
      reset() // invalid all cache to rebuild with right night mode
      return null
    }
    // remove makes each entry single-use, and a concurrent caller for the same id gets null.
    views.remove(layoutId)?.run {
      val view = reattach(src, parent)
      if (isActive() && view != null) {
        RenvoVoManager.renvoVoRegistry.recordTime(timestamp)
      }
      return view
    }
    return null
  }

  fun isActive(): Boolean {
    return active
  }

  /**
   * For example, uiMode 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES.
   */
  internal fun isNightMode(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
