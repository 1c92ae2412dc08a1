/*
 * Pairs a VideoAsClipType with an owned-only flag; DEFAULT sets type OFF with forOwnedOnly false,
 * and DURATION_RANGE spans 3 to 179 inclusive.
 */
package app.clips

import android.util.Range
import com.vk.clips.viewer.api.experiments.models.VideoAsClipType

data class VideoAsClipExperiment(
    val type: VideoAsClipType,
    val forOwnedOnly: Boolean,
) {

    companion object {
        val DEFAULT: VideoAsClipExperiment = VideoAsClipExperiment(
            type = VideoAsClipType.OFF,
            forOwnedOnly = false,
        )

        val DURATION_RANGE: Range<Int> = Range(3, 179)
    }
}
