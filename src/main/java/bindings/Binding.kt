package bindings

import component.DiComponent

/**
 * A built component in the graph, under the key it was asked for.
 */
class Binding(
    override val key: BindingKey<*>,
    val component: DiComponent,
) : Node()
