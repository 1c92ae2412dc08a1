/*
 * Exposes a static hook that takes an event name and a video file.
 */
package video.quality

import com.vk.dto.common.VideoFile

object VideoEventLogger {

    @JvmStatic
    fun logEvent(event: String, videoFile: VideoFile) {
    }
}
