package app.functions

/**
 * The same no-argument function type as [Function0]; callers that take a provider name it
 * Callback0.
 */
typealias Callback0<R> = Function0<R>
