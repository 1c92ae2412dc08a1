package app.di.scope

import com.vk.di.context.DiContext

/**
 * Корневой узел scope-а.
 *
 * @param scope Scope, обрабатываемый этим узлом.
 * @param factory Контекст, связанный с этим узлом.
 */
class RootNode(
    val scope: ScopeHolder,
    val factory: DiContext
): ScopeEntry()
