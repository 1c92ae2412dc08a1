package app.clips.config.models

/**
 * The clips viewer's settings.
 */
class ViewerConfig {
    companion object {
        fun createDefault(): ViewerConfig = ViewerConfig()
    }
}
