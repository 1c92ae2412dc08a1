package holder

/**
 * Marks a change that a reducer applies to a feature's state: the same marker as app.contracts.Effect.
 */
typealias MviPatch = app.contracts.Effect
