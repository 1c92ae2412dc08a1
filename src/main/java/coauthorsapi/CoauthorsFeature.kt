package coauthorsapi

/**
 * Clip co-authors feature that ClipsCoauthorsComponent hands out.
 */
interface CoauthorsFeature
