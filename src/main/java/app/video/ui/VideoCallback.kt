package app.video.ui

/**
 * Callback handed along when a video screen is opened (VideoOpener, VideoAdLayoutConfig); its
 * callers call no members of it.
 */
interface VideoCallback
