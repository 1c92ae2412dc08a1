package coauthorsapi

/**
 * Creates the co-authors parts of a clip.
 */
interface CoauthorsFactory
