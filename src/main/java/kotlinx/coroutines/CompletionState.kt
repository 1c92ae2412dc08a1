package kotlinx.coroutines

/**
 * The state a finished job holds, as CompletionHolder keeps it.
 */
interface CompletionState
