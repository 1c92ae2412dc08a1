package holder

/**
 * Marks a change that a reducer applies to a feature's state.
 */
interface MviPatch
