package holder

/**
 * Marks the state of an MVI feature.
 */
interface MviState
