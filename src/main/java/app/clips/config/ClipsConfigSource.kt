/*
 * Read access to the clips playback config, the skip-intro and new-player flags, and the viewer
 * settings.
 */
package app.clips.config

import app.clips.config.models.PlaybackConfig
import app.clips.config.models.ViewerConfig

interface ClipsConfigSource {
    fun getPlaybackConfig(): PlaybackConfig
    fun isSkipIntroEnabled(): Boolean
    fun isNewPlayerEnabled(): Boolean
    fun getViewerSettings(): ViewerConfig
}
