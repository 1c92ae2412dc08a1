package bindings

/**
 * The nodes of a root scope, by key, and the links between them. Callers hold the root's lock.
 */
class BindingGraph {

    private val nodes = HashMap<Any, Node>()

    fun find(key: Any): Node? = nodes[key]

    fun put(key: Any, node: Node) {
        nodes[key] = node
    }

    fun remove(key: Any) {
        nodes.remove(key)
    }

    companion object {
        /** Makes from hold to. */
        @JvmStatic
        fun link(from: Node, to: Binding) {
            from.dependencies.add(to)
            to.dependents.add(from)
        }

        @JvmStatic
        fun unlink(from: Node, to: Binding) {
            from.dependencies.remove(to)
            to.dependents.remove(from)
        }

        /** The scope nodes of the graph, by scope key; the same nodes that find and remove see. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun scopes(graph: BindingGraph): MutableMap<ScopeKey, Node> = graph.nodes as MutableMap<ScopeKey, Node>
    }
}
