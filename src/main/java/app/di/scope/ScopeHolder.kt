package app.di.scope

import com.vk.di.context.DiContext

/**
 * The key of a context's own [RootNode]; two keys are equal for the same context.
 */
data class ScopeHolder(val context: DiContext) : Key
