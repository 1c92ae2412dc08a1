package app.video.fit

/**
 * An item that a video player plays.
 */
interface PlaybackItem
