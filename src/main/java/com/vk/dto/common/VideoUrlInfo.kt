/*
 * Describes one playable video source: its quality, url, four delivery flags and content type. It
 * adds format checks derived from these fields and value equality over all seven of them, and it
 * can be written to and read back from a Serializer stream. serializeTo and
 * CREATOR.createFromSerializer must handle the fields in the same order, so adding or moving a
 * field means changing both.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer

class VideoUrlInfo(
    val quality: Int,
    val url: String,
    val isOndemand: Boolean,
    val isWebm: Boolean,
    val isExternal: Boolean,
    val isPlayback: Boolean,
    val contentType: String
) : Serializer.StreamParcelableAdapter() {

    /**
     * The match is exact and case-sensitive, so a content type of "MP4" returns false. isWebm is a
     * separate flag and does not depend on contentType.
     */
    fun isMp4(): Boolean = contentType == "mp4"

    /** A single file played as it downloads, not a manifest of segments. */
    fun isProgressive(): Boolean = isMp4() || isWebm

    override fun serializeTo(s: Serializer) {
        // Stream layout is an int, a string, four booleans in declaration order, then a string.
        // The reader depends on exactly this sequence.
        s.writeInt(quality)
        s.writeString(url)
        s.writeBoolean(isOndemand)
        s.writeBoolean(isWebm)
        s.writeBoolean(isExternal)
        s.writeBoolean(isPlayback)
        s.writeString(contentType)
    }

    override fun hashCode(): Int {
        // Starts from quality and folds in each field with the 31 multiplier. It covers the same
        // fields that equals compares, so equal objects get equal hashes.
        var result = quality
        result = 31 * result + url.hashCode()
        result = 31 * result + isOndemand.hashCode()
        result = 31 * result + isWebm.hashCode()
        result = 31 * result + isExternal.hashCode()
        result = 31 * result + isPlayback.hashCode()
        result = 31 * result + contentType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUrlInfo) return false
        if (quality != other.quality) return false
        if (url != other.url) return false
        if (isOndemand != other.isOndemand) return false
        if (isWebm != other.isWebm) return false
        if (isExternal != other.isExternal) return false
        if (isPlayback != other.isPlayback) return false
        if (contentType != other.contentType) return false
        return true
    }

    override fun toString(): String {
        return "VideoUrlInfo(" +
                "quality=$quality, " +
                "url=$url, " +
                "isOndemand=$isOndemand, " +
                "isWebm=$isWebm, " +
                "isExternal=$isExternal, " +
                "isPlayback=$isPlayback, " +
                "contentType=$contentType)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VideoUrlInfo> {

            override fun createFromSerializer(s: Serializer): VideoUrlInfo {
                // A null string in the stream comes back as an empty string. An empty contentType
                // makes isMp4 false, so isProgressive then rests on isWebm alone.
                return VideoUrlInfo(
                    quality = s.readInt(),
                    url = s.readString() ?: "",
                    isOndemand = s.readBoolean(),
                    isWebm = s.readBoolean(),
                    isExternal = s.readBoolean(),
                    isPlayback = s.readBoolean(),
                    contentType = s.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<VideoUrlInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
