package holder

/**
 * Marks the state a view renders: the same marker as app.contracts.Action2, the view state the MVI base classes take.
 */
typealias MviViewState = app.contracts.Action2
