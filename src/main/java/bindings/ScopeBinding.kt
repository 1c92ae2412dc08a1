package bindings

import app.di.scope.DiContext

/**
 * A scope in the graph: it holds the bindings that the scope has asked for, so they live as long
 * as the scope.
 */
class ScopeBinding(
    override val key: ScopeKey,
    val scope: DiContext,
) : Node()
