package app.di.scope

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Общий предок [RootNode] и [ComponentNode]; оба могут быть родителями [ComponentNode].
 */
sealed class ScopeEntry {
    /**
     * Set всех узлов, имеющих этот узел в качестве родителя.
     */
    val children = CopyOnWriteArraySet<ComponentNode>()
}
