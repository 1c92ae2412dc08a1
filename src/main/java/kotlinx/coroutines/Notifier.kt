package kotlinx.coroutines

/**
 * Something told of failures; ExceptionHandler is one.
 */
interface Notifier
