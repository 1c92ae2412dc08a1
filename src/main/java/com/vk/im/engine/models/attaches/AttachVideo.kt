/*
 * Represents a video attachment as a wrapper around a VideoFile plus local state: three image
 * lists, a local file URI, a timestamp, a local id and a sync state. Most read-only properties are
 * read from videoFile on each access, so they follow any reassignment of it. The music-video
 * parameters are the exception, because init builds them once from the runtime class of videoFile.
 * equals and hashCode cover the stored fields. serializeTo and the Serializer constructor move the
 * same eight values in one fixed order, and musicVideoParams is rebuilt on read rather than
 * stored.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.attaches.AttachWithImage
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.im.engine.models.MusicVideoParams

class AttachVideo(
    var videoFile: VideoFile,
    var remoteImageList: ImageList,

    // Все превью первого фрейма видео
    var firstFrameImageList: ImageList,

    var localImageList: ImageList,

    var localFileUri: String,

    var timestamp: Long,

    override var localId: Int,

    override var syncState: AttachSyncState
) : AttachWithId, AttachWithImage {

    override val ownerId: UserId
        get() = videoFile.ownerId

    override val id: Long
        get() = videoFile.id.toLong()
    val durationInSeconds: Int
        get() = videoFile.duration
    val width: Int
        get() = videoFile.width
    val height: Int
        get() = videoFile.height
    /**
     * A null platform reads as an empty string, so callers and toString never see null here;
     * restrictionMessage below does the same.
     */
    val platform: String
        get() = videoFile.platform
            ?: ""
    val isProcessing: Boolean
        get() = videoFile.isProcessing
    val isConverting: Boolean
        get() = videoFile.isConverting
    val isContentRestricted: Boolean
        get() = videoFile.isContentRestricted
    val restrictionMessage: String
        get() = videoFile.restrictionMessage
            ?: ""
    /**
     * Decided by the type string alone, while musicVideoParams depends on videoFile being a
     * MusicVideoFile instance, so the two checks are separate.
     */
    val isMusicVideo: Boolean
        get() = videoFile.type == "music_video"
    var musicVideoParams: MusicVideoParams?

    init {
        // Set only here, so it is not recomputed when videoFile is later reassigned.
        musicVideoParams = buildMusicVideoParams(videoFile)
    }

    /**
     * Leaves out remoteImageList, firstFrameImageList and timestamp, although equals compares
     * them.
     */
    open override fun toString(): String {
        return "AttachVideo(" +
                "localId=" + localId +
                ", syncState=" + syncState +
                ", id=" + id +
                ", ownerId=" + ownerId +
                ", durationInSeconds=" + durationInSeconds +
                ", width=" + width +
                ", height=" + height +
                ", platform='" + platform + '\'' +
                ", localImageList=" + localImageList +
                ", localFileUri='" + localFileUri + '\'' +
                ", isProcessing=" + isProcessing +
                ", isConverting=" + isConverting +
                ", contentRestricted=" + isContentRestricted +
                ", restrictionMessage=" + restrictionMessage +
                ", isMusicVideo=" + isMusicVideo +
                ", musicVideoParams=" + musicVideoParams +
                ')'
    }

    open override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        other as AttachVideo
        if (localId != other.localId) return false
        // Sync states are compared by reference rather than by equals.
        if (syncState !== other.syncState) return false
        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (remoteImageList != other.remoteImageList) return false
        if (firstFrameImageList != other.firstFrameImageList) return false
        if (localImageList != other.localImageList) return false
        if (localFileUri != other.localFileUri) return false
        if (videoFile != other.videoFile) return false
        if (timestamp != other.timestamp) return false
        return if (musicVideoParams != other.musicVideoParams) false else true
    }

    open override fun hashCode(): Int {
        var result: Int = localId
        result = 31 * result + syncState.hashCode()
        // Only the low 32 bits of id count here, so an id of 4294967297 adds 1, the same as an id
        // of 1.
        result = 31 * result + id.toInt()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + remoteImageList.hashCode()
        result = 31 * result + firstFrameImageList.hashCode()
        result = 31 * result + localImageList.hashCode()
        result = 31 * result + localFileUri.hashCode()
        result = 31 * result + videoFile.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (if (musicVideoParams != null) musicVideoParams.hashCode() else 0)
        return result
    }

    /**
     * Field order here must match the Serializer constructor read for read. musicVideoParams is
     * not written because init derives it again from videoFile.
     */
    open override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(videoFile)
        s.writeStreamParcelable(remoteImageList)
        s.writeStreamParcelable(firstFrameImageList)
        s.writeStreamParcelable(localImageList)
        s.writeString(localFileUri)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachVideo> = object : Serializer.Creator<AttachVideo> {
            // Reads the fields in the order serializeTo wrote them. Each !! throws a
            // NullPointerException if a stored object or string comes back null.
            override fun createFromSerializer(s: Serializer): AttachVideo {
                return AttachVideo(s)
            }

            override fun newArray(size: Int): Array<AttachVideo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for any VideoFile that is not a MusicVideoFile.
         */
        private fun buildMusicVideoParams(videoFile: VideoFile): MusicVideoParams? {
            return if (videoFile is MusicVideoFile) {
                MusicVideoParams(videoFile as MusicVideoFile)
            } else null
        }
    }

    // Serialization
    constructor(s: Serializer) : this(
        videoFile = s.readStreamParcelable<VideoFile>(VideoFile::class.java.getClassLoader())!!,
        remoteImageList = s.readStreamParcelable<ImageList>(ImageList::class.java.getClassLoader())!!,
        firstFrameImageList = s.readStreamParcelable<ImageList>(ImageList::class.java.getClassLoader())!!,
        localImageList = s.readStreamParcelable<ImageList>(ImageList::class.java.getClassLoader())!!,
        localFileUri = s.readString()!!,
        localId = s.readInt(),
        syncState = AttachSyncState.from(s.readInt()),
        timestamp = s.readLong()
    ) {
    }
}
