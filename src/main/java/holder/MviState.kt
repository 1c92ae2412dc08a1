package holder

/**
 * Marks the state of an MVI feature: the same marker as app.contracts.State.
 */
typealias MviState = app.contracts.State
