package videosettings

/**
 * Player settings of a video bridge.
 */
interface VideoSettings
