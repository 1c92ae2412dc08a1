package tracking

/**
 * Content whose views are tracked (TvTrackedContent).
 */
interface Trackable
