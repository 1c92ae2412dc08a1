package app.contracts

/**
 * The same marker as [Action2]; the MVI base classes name it Action.
 */
typealias Action = Action2
