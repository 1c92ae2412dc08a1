/*
 * Wraps the platform LayoutInflater to add a view cache and timing around inflate, and to resolve
 * short class names against framework packages. inflate first notifies ViewPoolGate and any
 * RestoreController factory, then takes a view from ViewCache or falls back to normal inflation,
 * and finally records the result with the elapsed milliseconds. onCreateView tries each prefix in
 * classPrefixes before deferring to the superclass. createViewByName lets outside code create a
 * single view by name; below API 29 it reaches the private factory and the constructor argument
 * array by reflection so the requested context reaches the view's constructor.
 */
package com.vk.core.ui

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.core.util.VersionUtils
import com.vk.metrics.eventtracking.EventTracking
import app.viewcache.ViewCache
import app.viewcache.ViewPoolGate

class VkLayoutInflater(inflater: LayoutInflater, context: Context) : LayoutInflater(inflater, context) {

    /**
     * Read once, on first use, by reflection; the field is made accessible just for the read, and
     * a missing field is logged and yields null, which skips this step in createViewInternal.
     */
    private val privateFactory: Factory2? by lazy {
        try {
            val field = LayoutInflater::class.java.getDeclaredField("mPrivateFactory")
            field.isAccessible = true
            (field.get(this) as? Factory2).apply { field.isAccessible = false }
        } catch (e: NoSuchFieldException) {
            EventTracking.logError(e)
            null
        }
    }
    /**
     * The same lazy reflective read for the array whose first slot holds the context given to view
     * constructors; null here makes createViewWithArgs return null.
     */
    private val constructorArgs: Array<Any?>? by lazy {
            try {
                val field = LayoutInflater::class.java.getDeclaredField("mConstructorArgs")
                field.isAccessible = true
                (field.get(this) as? Array<Any?>).apply { field.isAccessible = false }
            } catch (e: NoSuchFieldException) {
                EventTracking.logError(e)
                null
            }
        }

    /**
     * Returning this class keeps cloned inflaters on the cache and the prefix lookup.
     */
    override fun cloneInContext(context: Context) =
        VkLayoutInflater(this, context)

    override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        return createViewFromPrefixes(null, name, attrs) ?: super.onCreateView(name, attrs)
    }

    @TargetApi(29)
    override fun onCreateView(context: Context, parent: View?, name: String, attrs: AttributeSet?): View? {
        return createViewFromPrefixes(context, name, attrs) ?: super.onCreateView(context, parent, name, attrs)
    }

    /**
     * Tries prefixes in order, so TextView becomes android.widget.TextView; a
     * ClassNotFoundException moves on to the next prefix, and null after all three lets the caller
     * fall back to the superclass.
     */
    private fun createViewFromPrefixes(context: Context?, name: String, attrs: AttributeSet?): View? {
        for (prefix in classPrefixes) {
            try {
                val view = if (context != null && VersionUtils.isAtLeastApi29) {
                    createView(context, name, prefix, attrs)
                } else {
                    createView(name, prefix, attrs)
                }
                if (view != null) {
                    return view
                }
            } catch (ignore: ClassNotFoundException) {
                // Try the next prefix
                continue
            }

        }
        return null
    }

    override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        // Timing starts before the gate and cache calls, so the recorded duration covers them as
        // well as any real inflation.
        val startTime = System.currentTimeMillis()
        ViewPoolGate.releaseView(resource)
        (factory2 as? RestoreController)?.prepareInflate(resource)
        val cachedView = ViewCache.takeCachedView(context, resource, root)
        // When attaching, a cached view is added to root and root is returned, as the superclass
        // does with attachToRoot; otherwise the cached view itself is returned.
        if (cachedView != null && attachToRoot && root != cachedView && root != null) {
            root.addView(cachedView, cachedView.layoutParams)
        }
        val view = if (cachedView != null && attachToRoot && root != cachedView && root != null) root else cachedView ?: super.inflate(resource, root, attachToRoot)
        ViewPoolGate.recordView(resource, view, root, attachToRoot, System.currentTimeMillis() - startTime)
        return view
    }

    private fun createViewInternal(
        useOnCreateView: Boolean,
        context: Context,
        parent: View?,
        name: String,
        attrs: AttributeSet?
    ): View? {
        // The flag comes from createViewByName: undotted names go through onCreateView for prefix
        // resolution, while dotted names are full class names passed to createView with no prefix.
        return if (VersionUtils.isAtLeastApi29 && useOnCreateView) {
            onCreateView(context, parent, name, attrs)
        } else if (VersionUtils.isAtLeastApi29) {
            createView(context, name, null, attrs)
        } else {
            // Below API 29 the private factory gets the first chance, and only a null result falls
            // through to the constructor argument swap.
            privateFactory?.onCreateView(parent, name, context, attrs)?.let {
                return it
            }
            createViewWithArgs(useOnCreateView, parent, name, context, attrs)
        }
    }

    // Temporarily puts the given context into mConstructorArgs while the view is created
    private fun createViewWithArgs(
        useOnCreateView: Boolean,
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View? {
        val args = constructorArgs ?: return null
        val lastContext = args[0]
        // The old value is restored in finally, so the inflater's own context is back in place
        // even if view creation throws.
        args[0] = context
        return try {
            if (useOnCreateView) {
                onCreateView(parent, name, attrs)
            } else {
                createView(name, null, attrs)
            }
        } finally {
            args[0] = lastContext
        }
    }

    /**
     * useOnCreateView is true only for names with no dot, such as Button, and false for names such
     * as androidx.recyclerview.widget.RecyclerView.
     */
    fun createViewByName(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        return createViewInternal(!name.contains('.'), context, parent, name, attrs)
    }

    companion object {
        private val classPrefixes = arrayOf("android.widget.", "android.webkit.", "android.app.")
    }
}
