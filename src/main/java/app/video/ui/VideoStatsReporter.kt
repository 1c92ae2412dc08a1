/*
 * Receives playback events, each with the position in milliseconds and the video's VideoPixelMeta.
 */
package app.video.ui

interface VideoStatsReporter {
    fun reportStart(currentPositionMs: Long, pixelMeta: VideoPixelMeta)
    fun reportPause(currentPositionMs: Long, pixelMeta: VideoPixelMeta)
    fun reportProgress(currentPositionMs: Long, pixelMeta: VideoPixelMeta)
    fun reportEnd(currentPositionMs: Long, pixelMeta: VideoPixelMeta)
}
