/*
 * Exposes an optional VideoStatsReporter, so callers must handle null.
 */
package app.video.ui

interface VideoStatsProvider {
    val statsReporter: VideoStatsReporter?
}
