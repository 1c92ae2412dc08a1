package holder

/**
 * Marks an action sent to an MVI feature.
 */
interface MviAction
