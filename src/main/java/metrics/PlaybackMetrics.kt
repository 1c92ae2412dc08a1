package metrics

/**
 * Playback metrics settings of the clips video player.
 */
interface PlaybackMetrics
