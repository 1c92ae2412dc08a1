package bindings

import app.di.scope.DiContext

/**
 * The key of a scope's own node in the binding graph; two keys are equal for the same scope.
 */
data class ScopeKey(val scope: DiContext)
