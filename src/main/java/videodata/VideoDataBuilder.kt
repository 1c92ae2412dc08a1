package videodata

import com.vk.dto.common.VideoFile

/**
 * The ad parameters a stream of [file] is requested with: those of its in-stream ads, with the
 * ad slot and the video's id.
 */
class VideoDataBuilder(private val file: VideoFile) {

    fun build(): Map<String, String> {
        val ad = file.instreamAd ?: return emptyMap()
        return ad.params + mapOf("slot_id" to ad.slotId.toString(), "video_id" to file.getStringId())
    }
}
