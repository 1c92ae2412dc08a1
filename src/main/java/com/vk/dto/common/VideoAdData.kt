package com.vk.dto.common

import com.vk.core.serialize.Serializer

class VideoAdData(
    @JvmField val videoFile: VideoFile,
    @JvmField val videoAdSize: String,
    @JvmField val playOnStart: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The order videoFile, videoAdSize, playOnStart must match the reads in createFromSerializer.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelable(videoFile)
        serializer.writeString(videoAdSize)
        serializer.writeBoolean(playOnStart)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAdData) return false
        if (videoFile != other.videoFile) return false
        if (videoAdSize != other.videoAdSize) return false
        if (playOnStart != other.playOnStart) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier, consistent with the fields
        // compared in equals.
        var result = videoFile.hashCode()
        result = 31 * result + videoAdSize.hashCode()
        result = 31 * result + playOnStart.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoAdData(videoFile=$videoFile, videoAdSize=$videoAdSize, playOnStart=$playOnStart)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VideoAdData> = object : Serializer.Creator<VideoAdData> {
            // The cast and !! throw on a null file or size string. Streams written by
            // writeToSerializer never hold null for either, since both fields are non-null.
            override fun createFromSerializer(serializer: Serializer) =
                VideoAdData(
                    videoFile = serializer.readStreamParcelable(VideoFile::class.java.classLoader) as VideoFile,
                    videoAdSize = serializer.readString()!!,
                    playOnStart = serializer.readBoolean()
                )

            override fun newArray(i: Int) = arrayOfNulls<VideoAdData>(i)
        }
    }
}
