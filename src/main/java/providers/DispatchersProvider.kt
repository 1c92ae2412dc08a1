package providers

/**
 * Gives the coroutine dispatchers a repository runs its work on.
 */
interface DispatchersProvider
