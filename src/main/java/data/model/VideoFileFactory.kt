/*
 * Picks the VideoFile subclass from a type tag, "music_video" or "short_video", read from JSON or
 * from a Serializer; any other tag gives a plain VideoFile. writeType writes the tag that
 * fromSerializer reads first, so the tag must come before the object's own data in the stream.
 */
package data.model

import com.vk.core.serialize.Serializer
import com.vk.dto.common.ClipVideoFile
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import org.json.JSONObject

object VideoFileFactory {
    @JvmStatic
    fun fromJson(json: JSONObject): VideoFile {
        // A missing type reads as "video" and takes the plain path.
        val type = json.optString("type", "video")
        return if (type == "music_video") {
            MusicVideoFile(json)
        } else if (type == "short_video") {
            ClipVideoFile(json, null, null)
        } else {
            parseVideo(json)
        }
    }

    @JvmStatic
    fun fromSerializer(serializer: Serializer): VideoFile {
        val type = serializer.readString()
        return if (type == "music_video") {
            MusicVideoFile(serializer)
        } else if (type == "short_video") {
            ClipVideoFile(serializer)
        } else {
            VideoFile(serializer)
        }
    }

    @JvmStatic
    fun writeType(serializer: Serializer, videoFile: VideoFile?) {
        serializer.writeString(if (videoFile is MusicVideoFile) "music_video" else if (videoFile is ClipVideoFile) "short_video" else "video")
    }

    fun parseVideo(json: JSONObject): VideoFile {
        val videoFile = VideoFile(json)
        // contentType 2 becomes 5 only when both PollSettings checks pass.
        if (PollSettings.isEnabled() && PollSettings.enabled && videoFile.contentType == 2) {
            videoFile.contentType = 5
        }
        return videoFile
    }
}
