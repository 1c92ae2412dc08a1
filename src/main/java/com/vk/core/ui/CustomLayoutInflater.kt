/*
 * A LayoutInflater that resolves view tags itself and routes inflation through a view cache with
 * tracing and timing. inflate first asks RenvoVoCache for a ready view and falls back to normal
 * inflation, then reports the elapsed time to RenvoVoManager.registry. Dotless tags are tried
 * against a fixed list of framework package prefixes before the base class handles them. Before Q,
 * views come from the framework's private factory, or are built by temporarily swapping the
 * context inside the inflater's private constructor-arguments array. Both of those are read by
 * reflection.
 */
package com.vk.core.ui

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vk.core.util.AndroidVersion
import com.vk.metrics.eventtracking.EventTracking
import app.renvovo.RenvoVoCache
import app.renvovo.RenvoVoManager
import trace.TraceIdProvider

class CustomLayoutInflater : LayoutInflater {

    constructor(original: LayoutInflater, newContext: Context) : super(original, newContext)

    /**
     * The private factory is read once, on first use. A missing field is logged and gives null,
     * and so does a value that is not a Factory2; onCreatePrivateView then reports no view.
     */
    private val privateFactory: Factory2? by lazy {
        try {
            val privateFactoryField = LayoutInflater::class.java.getDeclaredField("mPrivateFactory")
            privateFactoryField.isAccessible = true
            val privateFactory = privateFactoryField.get(this) as? Factory2
            privateFactoryField.isAccessible = false
            privateFactory
        } catch (e: NoSuchFieldException) {
            EventTracking.logException(e)
            null
        }
    }

    /**
     * Field.get returns the framework's own array, so writes made by createViewSafely reach the
     * constructors the base class invokes.
     */
    private val constructorArgs: Array<Any?>? by lazy {
        try {
            val privateFactoryField = LayoutInflater::class.java.getDeclaredField("mConstructorArgs")
            privateFactoryField.isAccessible = true
            val constructorArgs = privateFactoryField.get(this) as? Array<Any?>
            privateFactoryField.isAccessible = false
            constructorArgs
        } catch (e: NoSuchFieldException) {
            EventTracking.logException(e)
            null
        }
    }

    /**
     * On Q and later, a dotless name such as TextView goes through onCreateView and the prefix
     * list, while a qualified name goes to createView with the given context. Earlier releases try
     * the private factory first, then createViewSafely. The result is null when no path yields a
     * view.
     */
    @Throws(ClassNotFoundException::class)
    fun createViewFromTag(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        val simpleName = !name.contains('.')
        val view: View?
        if (AndroidVersion.isAtLeastQ() && simpleName) {
            view = onCreateView(context, parent, name, attrs)
        } else if (AndroidVersion.isAtLeastQ()) {
            view = createView(context, name, null, attrs)
        } else {
            // Give the private factory a chance first, then inflate with the given context
            view = onCreatePrivateView(this, parent, name, context, attrs)
                ?: createViewSafely(context, simpleName, parent, name, attrs)
        }
        return view
    }


    override fun cloneInContext(newContext: Context): LayoutInflater {
        // Clones stay CustomLayoutInflater, so inflaters derived for other contexts keep the cache
        // and prefix handling.
        return CustomLayoutInflater(this, newContext)
    }

    @Throws(ClassNotFoundException::class)
    private fun createViewSafely(context: Context, simpleName: Boolean, parent: View?, name: String, attrs: AttributeSet?): View? {
        // Without the reflected array the context cannot be swapped, so no view is created.
        val args = constructorArgs ?: return null
        val lastContext = args[0]
        // The context-free createView and onCreateView overloads build views with whatever sits in
        // slot 0, so it is pointed at the caller's context for this one call.
        args[0] = context
        return try {
            if (simpleName) {
                onCreateView(parent, name, attrs)
            } else {
                createView(name, null, attrs)
            }
        } finally {
            // Restoring in finally keeps a thrown ClassNotFoundException from leaving the inflater
            // bound to the wrong context.
            args[0] = lastContext
        }
    }

    /**
     * Prefixes are tried in order, so Button is attempted as android.widget.Button first. A
     * ClassNotFoundException moves on to the next prefix, and the context-taking createView is
     * used only on Q and later when a context is given.
     */
    private fun createViewFromPrefixes(context: Context?, name: String, attrs: AttributeSet?): View? {
        for (prefix in classPrefixes) {
            try {
                val view: View? = if (context != null && AndroidVersion.isAtLeastQ()) {
                    createView(context, name, prefix, attrs)
                } else {
                    createView(name, prefix, attrs)
                }
                if (view != null) return view
            } catch (ignored: ClassNotFoundException) {
            }
        }
        // In this case we want to let the base class take a crack at it.
        return null
    }

    override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View? {
        // The trace ends after the cache lookup and any fallback inflation, so it covers both.
        val traceId = TraceIdProvider.startTrace(resource)

        val start = System.currentTimeMillis()
        RenvoVoManager.registry.trackFirstFrameLayout(resource)
        // A cached view is added to root only when attaching was requested, root exists and the
        // view is not root itself.
        var v = RenvoVoCache.obtainView(context, resource, root)
        if (v != null && attachToRoot && root !== v && root != null) {
            root.addView(v, v.layoutParams)
        }
        // Normal inflation runs only when the cache returned nothing.
        v = v ?: super.inflate(resource, root, attachToRoot)

        TraceIdProvider.endTrace(traceId)

        val finish = System.currentTimeMillis()
        // The reported time is in milliseconds and includes the cache lookup, any attachment and
        // the fallback inflation.
        RenvoVoManager.registry.onViewInflated(resource, v, root, attachToRoot, finish - start)
        return v
    }

    @TargetApi(29)
    @Throws(ClassNotFoundException::class)
    override fun onCreateView(context: Context, parent: View?, name: String, attrs: AttributeSet?): View? {
        // Prefix lookup comes first, then the base class's own resolution of the name.
        return (createViewFromPrefixes(context, name, attrs) ?: super.onCreateView(context, parent, name, attrs))
    }

    @Throws(ClassNotFoundException::class)
    override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        return createViewFromPrefixes(null, name, attrs) ?: super.onCreateView(name, attrs)
    }

    companion object {
        private val classPrefixes = arrayOf(
            "android.widget.",
            "android.webkit.",
            "android.app."
        )

        private fun onCreatePrivateView(
            receiver: CustomLayoutInflater,
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet?
        ): View? {
            // Null here lets createViewFromTag fall back to createViewSafely.
            val factory = receiver.privateFactory ?: return null
            return factory.onCreateView(parent, name, context, attrs)
        }
    }
}
