package holder

/**
 * Marks the state a compose view is given to render.
 */
interface Event2 : MviViewState
