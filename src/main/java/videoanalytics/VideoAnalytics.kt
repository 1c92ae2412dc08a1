package videoanalytics

/**
 * Video statistics of a video bridge; the default bridge keeps none.
 */
interface VideoAnalytics
