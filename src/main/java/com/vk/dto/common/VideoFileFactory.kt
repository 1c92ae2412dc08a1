/*
 * Builds VideoFile subclasses from JSON or from a Serializer stream, choosing the class by a type
 * string. The tag that writeVideoType writes is the one readVideoFile reads first, so it must
 * precede the file's own serialized data.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject

object VideoFileFactory {
    fun createVideoFile(o: JSONObject): VideoFile {
        val video = VideoFile(o)
        // Only when both debug flags are set, content type 2 is rewritten to 5.
        if (CommonFlags.isDebug && CommonFlags.enabled) {
            if (video.contentType == 2) {
                video.contentType = 5
            }
        }
        return video
    }

    @JvmStatic
    fun readVideoFile(s: Serializer): VideoFile {
        return when (s.readString()) {
            "short_video" -> ClipVideoFile(s)
            "music_video" -> MusicVideoFile(s)
            "interactive" -> InteractiveVideoFile(s)
            else -> VideoFile(s)
        }
    }

    @JvmStatic
    fun parseVideoFile(o: JSONObject): VideoFile {
        // A missing "type" defaults to "video"; that and any unknown value go through
        // createVideoFile.
        val type = o.optString("type", "video")
        return when (type) {
            "music_video" -> MusicVideoFile(o)
            "short_video" -> ClipVideoFile(o, null, null)
            "interactive" -> InteractiveVideoFile(o)
            else -> createVideoFile(o)
        }
    }

    @JvmStatic
    fun writeVideoType(s: Serializer, file: VideoFile) {
        val type = when (file) {
            is MusicVideoFile -> "music_video"
            is ClipVideoFile -> "short_video"
            is InteractiveVideoFile -> "interactive"
            else -> "video"
        }
        s.writeString(type)
    }
}
