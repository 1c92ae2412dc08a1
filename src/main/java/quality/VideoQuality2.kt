package quality

/**
 * Video quality settings of the clips video player.
 */
interface VideoQuality2
