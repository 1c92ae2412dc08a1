/*
 * An attachment wrapping a VideoAlbum with its local id, sync state, owner and id. It is written
 * through Serializer in a fixed field order that the secondary constructor reads back in the same
 * order. CREATOR exposes that constructor to Serializer. The album's cover sizes are exposed as
 * images.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.apps.BuildInfo
import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.dto.video.VideoAlbum
import extensions.asImageSizes
import images.ImageProvider

/**
 * Attachment holding a video album.
 */
class AttachVideoAlbum(
    val videoAlbum: VideoAlbum,
    override val localId: Int,
    override val syncState: AttachSyncState,
    override val ownerId : UserId,
    override val id: Long
) : AttachWithId, ImageProvider {

    // Named arguments keep the read order of the serialized fields
    constructor(serializer: Serializer): this(
        videoAlbum = serializer.readStreamParcelable(VideoAlbum::class.java.classLoader) as VideoAlbum,
        localId = serializer.readInt(),
        syncState = AttachSyncState.from(serializer.readInt()),
        id = serializer.readLong(),
        ownerId = serializer.readParcelable(UserId::class.java.classLoader) as UserId
    )

    /**
     * The order here (album, localId, syncState as int, id, ownerId) must match the serializer
     * constructor exactly. Reordering one side alone misreads stored data.
     */
    override fun write(serializer: Serializer) {
        serializer.writeStreamParcelable(videoAlbum)
        serializer.writeInt(localId)
        serializer.writeInt(syncState.toInt())
        serializer.writeLong(id)
        serializer.writeParcelable(ownerId)
    }

    /**
     * Wraps the list built by buildImages; there is no caching, so the list is rebuilt on each
     * call.
     */
    override fun getImages(): ImageList = ImageList(buildImages())

    /**
     * Video albums supply no placeholder images, only an empty list.
     */
    override fun getPlaceholderImages(): ImageList = ImageList()

    /**
     * A null album title becomes an empty string.
     */
    val title: String
        get() = videoAlbum.title.orEmpty()

    val count: Int
        get() = videoAlbum.videoCount()

    override fun toString(): String {
        // Debug builds print the whole album, while other builds print only its video count.
        return if (BuildInfo.isDebug()) {
            "AttachVideoAlbum(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, videoAlbum='$videoAlbum')"
        } else {
            "AttachVideoAlbum(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, count=$count)"
        }
    }

    /**
     * Compares all five fields, and the album, which may be the costliest check, last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AttachVideoAlbum) {
            return false
        }
        if (localId != other.localId) {
            return false
        }
        if (syncState != other.syncState) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (ownerId != other.ownerId) {
            return false
        }
        return videoAlbum == other.videoAlbum
    }

    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        // toInt keeps only the low 32 bits of id, so ids differing only in high bits hash alike;
        // equals still compares the full Long.
        result = 31 * result + id.toInt()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + videoAlbum.hashCode()
        return result
    }

    private fun buildImages(): ImageList {
        // Each size becomes an Image carrying width, height, url and type.
        return ImageList(videoAlbum.imageInfo().sizes().asImageSizes().map { Image(it.width, it.height, it.url, it.type()) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AttachVideoAlbum> {
            override fun createFromSerializer(serializer: Serializer) = AttachVideoAlbum(serializer)
            override fun newArray(size: Int) = arrayOfNulls<AttachVideoAlbum>(size)
        }
    }
}
