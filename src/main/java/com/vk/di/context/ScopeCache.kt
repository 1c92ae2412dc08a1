package com.vk.di.context

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Component cache with weak references to the owners.
 * The [ScopedDiContext] created for an owner is closed once the owner has been collected.
 */
class ScopeCache internal constructor(root: ScopedDiContext, private val factory: DiContextFactory) {
    /**
     * Root contexts of the contexts created by the cache
     */
    private val roots = listOf(root)

    /**
     * Weak keys drop the entry with its owner; ScopeRef is weak too, so the value never keeps the
     * owner reachable.
     */
    private val refs = WeakHashMap<Any, ScopeRef>()
    private val queue = ReferenceQueue<Any>()

    /**
     * Returns instance of the component for [owner] from cache or creates one.
     *
     * @return a node of DI scope tree
     */
    @Synchronized
    fun getComponent(owner: Any): DiContext {
        // Contexts of collected owners are closed only here, so they stay open until the next
        // lookup.
        expungeStale()
        val ref = refs[owner] ?: run {
            val result = factory.createContext(null, roots, listOf())
            ScopeRef(owner, queue, result).also { refs[owner] = it }
        }
        return ref.node
    }

    private fun expungeStale() {
        var ref: Reference<out Any?>? = null
        // Only ScopeRef instances are registered with this queue, so the cast holds.
        while (queue.poll().also { ref = it } != null) {
            (ref as ScopeRef).node.destroy()
        }
    }

    private class ScopeRef(
        owner: Any,
        queue: ReferenceQueue<Any>,
        val node: ScopedDiContext
    ) : WeakReference<Any?>(owner, queue)
}
