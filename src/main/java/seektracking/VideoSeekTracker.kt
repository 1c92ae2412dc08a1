package seektracking

import com.vk.dratavan.api.seek.tracker.VideoSeekEventScreenMode
import com.vk.dratavan.api.seek.tracker.VideoSeekEventSource

/**
 * Reports one seek of a video, timeSeconds being the position sought to.
 */
interface VideoSeekTracker {
    fun trackSeek(
        videoInfo: SeekVideoInfo,
        source: VideoSeekEventSource,
        screenMode: VideoSeekEventScreenMode,
        timeSeconds: Long
    )
}
