/*
 * Gives each owner object its own ChildScope under the shared root. The owner is held only weakly,
 * so it can be garbage-collected. Once the owner is collected, its reference is queued, and the
 * next scopeFor call disposes that scope.
 */
package app.di.scope

import com.vk.di.DiProvider
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ScopeRegistry(
    val root: RootScope,
    val provider: DiProvider,
) {

    class ScopeReference(
        owner: Any,
        queue: ReferenceQueue<Any>,
        val scope: ChildScope,
    ) : WeakReference<Any>(owner, queue)

    val scopesByOwner = WeakHashMap<Any, ScopeReference>()
    val cleanupQueue = ReferenceQueue<Any>()

    fun cleanup() {
        while (true) {
            val scope = cleanupQueue.poll() ?: break
            scope as ScopeReference
            scope.scope.dispose()
        }
    }

    @Synchronized
    fun scopeFor(owner: Any): DiContext {
        cleanup()
        // Repeated calls with the same owner return the same scope.
        val ref = scopesByOwner.getOrPut(owner) {
            ScopeReference(owner, cleanupQueue, ChildScope(root, provider))
        }
        return ref.scope
    }
}
