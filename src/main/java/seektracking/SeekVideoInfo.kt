package seektracking

/**
 * The video a seek was made in, as VideoSeekTracker receives it.
 */
class SeekVideoInfo
