package app.di.scope

/**
 * Ключ, идентифицирующий привязку в [ScopeRegistry].
 */
interface Key
