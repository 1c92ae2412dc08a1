package app.clips.config.models

/**
 * The clips player's playback settings; [Default] when the experiment sets none.
 */
class PlaybackConfig {
    companion object {
        val Default = PlaybackConfig()
    }
}
