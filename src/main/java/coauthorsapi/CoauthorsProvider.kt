package coauthorsapi

/**
 * Gives the co-authors of a clip.
 */
interface CoauthorsProvider
