package bindings

/**
 * A node of the binding graph. dependencies are the bindings this node holds; dependents are the
 * nodes that hold this one. A binding is freed once nothing depends on it.
 */
abstract class Node {
    abstract val key: Any
    val dependencies: MutableSet<Binding> = HashSet()
    val dependents: MutableSet<Node> = HashSet()
}
