/*
 * Holds frame-size bounds for adaptive track choice. The viewport minimum defaults to
 * minFrameSize, and getDefault returns one shared instance built with all defaults.
 */
package adaptive.config

import one.video.player.model.FrameSize

data class AdaptiveTrackSelectionConfig(
    val minFrameSize: FrameSize = FrameSize.MIN,
    val maxFrameSize: FrameSize = FrameSize.MAX,
    val adaptiveToViewport: Boolean = false,
    val adaptiveToViewportMinFrameSize: FrameSize = minFrameSize,
) {

    companion object {
        private val DEFAULT = AdaptiveTrackSelectionConfig()

        fun getDefault() = DEFAULT
    }
}
