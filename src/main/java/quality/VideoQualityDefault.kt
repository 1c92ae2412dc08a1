package quality

/**
 * The video quality settings used when nothing else is chosen.
 */
class VideoQualityDefault : VideoQuality2
