package instance

import app.di.scope.ComponentNode
import app.di.scope.Key
import app.di.scope.ScopeEntry

/**
 * The nodes of one ScopedDiContext, by key (a component's key or the context's own key), and the
 * links between them. Callers hold the contexts' lock.
 */
class InstanceStore {
    val entries = HashMap<Key, ScopeEntry>()

    fun get(key: Key): ScopeEntry? = entries[key]

    fun put(key: Key, entry: ScopeEntry) {
        entries[key] = entry
    }

    fun remove(key: Key) {
        entries.remove(key)
    }

    companion object {
        /** Makes parent hold child: a child with a parent left is not released. */
        fun link(parent: ScopeEntry, child: ComponentNode) {
            parent.children.add(child)
            child.children2.add(parent)
        }

        fun unlink(parent: ScopeEntry, child: ComponentNode) {
            parent.children.remove(child)
            child.children2.remove(parent)
        }
    }
}
