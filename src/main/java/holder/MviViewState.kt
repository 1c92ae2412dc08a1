package holder

/**
 * Marks the state a view renders.
 */
interface MviViewState
