package loading

import app.contracts.Event2

/**
 * An event of the ecosystem plate's loading state, sent through LoadingStateHolder.
 */
interface LoadingEvent : Event2
