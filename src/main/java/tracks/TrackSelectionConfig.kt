/*
 * Holds the frame-size limits read by AdaptiveVideoTrackSelection and the tuning values passed
 * unchanged to ExoPlayer's AdaptiveTrackSelection constructor. Every field has a default, so a
 * plain instance is a complete config.
 */
package tracks

import one.video.player.model.FrameSize

internal data class TrackSelectionConfig(
    val minFrameSize: FrameSize = FrameSize.MIN,
    val maxFrameSize: FrameSize = FrameSize.MAX,
    val minInitialFrameSize: FrameSize? = null,
    val minDurationForQualityIncreaseMs: Long = 10_000L,
    val maxDurationForQualityDecreaseMs: Long = 25_000L,
    val minDurationToRetainAfterDiscardMs: Long = 25_000L,
    val maxWidthToDiscard: Int = 1279,
    val maxHeightToDiscard: Int = 719,
    val bandwidthFraction: Float = 0.7f,
    val bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
    val fastQualityUp: Boolean = false
) {
    companion object {
        /**
         * A shared instance with all defaults; variants can be made with the data class copy.
         */
        val default = TrackSelectionConfig()
    }

    /**
     * Is the state of the config valid (i.e. [minFrameSize] <= [maxFrameSize] and, when set,
     * [minFrameSize] <= [minInitialFrameSize] <= [maxFrameSize])
     */
    fun isValid(): Boolean {
        return minFrameSize <= maxFrameSize &&
            (minInitialFrameSize == null || (minInitialFrameSize <= maxFrameSize && minInitialFrameSize >= minFrameSize))
    }
}
