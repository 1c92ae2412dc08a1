package positionstore

import com.vk.dratavan.storage.VideoPositionStore
import com.vk.dto.common.VideoFile
import com.vk.tv.utils.displayTitle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Saved playback positions of videos, kept in VideoPositionStore under the video's display title
 * (in milliseconds), the same entries WatchProgressHelper reads the watched percent from.
 */
class PositionStorage {

    fun getPosition(video: VideoFile): Duration =
        VideoPositionStore.instance.getPosition(video.displayTitle()).milliseconds

    fun savePosition(video: VideoFile, position: Duration) {
        VideoPositionStore.instance.put(video.displayTitle(), position.inWholeMilliseconds)
    }
}
