package videoconfig

/**
 * Options for drawing video through a renderer of its own instead of straight into a view.
 */
class VideoRenderConfig {

    object Flags {
        /**
         * When true the player always draws straight into the view's surface.
         */
        fun isDirectSurfaceForced(): Boolean = false
    }
}
