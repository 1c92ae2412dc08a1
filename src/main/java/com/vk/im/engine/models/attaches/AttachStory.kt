/*
 * Holds a story as an attachment together with its local and remote image lists, optional upload,
 * video and photo parameters, a local id, a sync state and a last sync time. The owner and the
 * tabbar colour flag are read from the story rather than stored, and the peer is built lazily from
 * that owner. The Serializer constructor and serializeTo must agree on one fixed field order, and
 * CREATOR exposes that constructor to the serialization code. Equality and hashing cover every
 * stored field.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.Peer
import com.vk.dto.common.TabbarColor
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.dto.stories.model.StoryEntry
import com.vk.im.engine.models.camera.PhotoParams
import com.vk.im.engine.models.camera.UploadParams
import com.vk.im.engine.models.camera.VideoParams

class AttachStory : AttachWithId, TabbarColor {
    val story: StoryEntry

    override var localId: Int
    override var syncState: AttachSyncState
    var localImages: ImageList
    var remoteImages: ImageList

    val uploadParams: UploadParams?
    val videoParams: VideoParams?
    val photoParams: PhotoParams?
    var lastSyncTime: Long

    /**
     * Computed from the story's owner on first access and cached afterwards, so later reads do not
     * recompute it.
     */
    val peer: Lazy<Peer> = lazy { Peer.fromId(ownerId.value) }

    override val ownerId: UserId
        get() = story.ownerId

    override val isMyTabbarColor: Boolean
        get() = story.isMyTabbarColor

    /**
     * Returns a new ImageList built from the images of localImages, so the caller does not get the
     * field's own ImageList object.
     */
    override fun localImageList(): ImageList {
        return ImageList(localImages.images)
    }

    override fun remoteImageList(): ImageList {
        return ImageList(remoteImages.images)
    }

    constructor(
        story: StoryEntry,
        localId: Int,
        syncState: AttachSyncState,
        localImages: ImageList,
        remoteImages: ImageList,
        uploadParams: UploadParams?,
        videoParams: VideoParams?,
        photoParams: PhotoParams?,
        lastSyncTime: Long
    ) {
        this.story = story
        this.localId = localId
        this.syncState = syncState
        this.localImages = localImages
        this.remoteImages = remoteImages
        this.uploadParams = uploadParams
        this.videoParams = videoParams
        this.photoParams = photoParams
        this.lastSyncTime = lastSyncTime
    }

    /**
     * Reads every field into locals first, in the order serializeTo writes them, and only then
     * assigns them. The story and both image lists must be present or the non-null assertion
     * throws, while the three parameter objects may be null.
     */
    constructor(s: Serializer) {
        val localId = s.readInt()
        val syncState = AttachSyncState.from(s.readInt())
        val story = s.readStreamParcelable<StoryEntry>(StoryEntry::class.java.classLoader)!!
        val uploadParams = s.readStreamParcelable<UploadParams>(UploadParams::class.java.classLoader)
        val videoParams = s.readStreamParcelable<VideoParams>(VideoParams::class.java.classLoader)
        val photoParams = s.readStreamParcelable<PhotoParams>(PhotoParams::class.java.classLoader)
        val localImages = s.readStreamParcelable<ImageList>(ImageList::class.java.classLoader)!!
        val remoteImages = s.readStreamParcelable<ImageList>(ImageList::class.java.classLoader)!!
        val lastSyncTime = s.readLong()
        this.story = story
        this.localId = localId
        this.syncState = syncState
        this.localImages = localImages
        this.remoteImages = remoteImages
        this.uploadParams = uploadParams
        this.videoParams = videoParams
        this.photoParams = photoParams
        this.lastSyncTime = lastSyncTime
    }

    /**
     * This order is the stored format: localId, sync state value, story, upload, video and photo
     * params, local images, remote images, last sync time. Changing it without changing the
     * reading constructor makes reads misalign.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeStreamParcelable(story)
        s.writeStreamParcelable(uploadParams)
        s.writeStreamParcelable(videoParams)
        s.writeStreamParcelable(photoParams)
        s.writeStreamParcelable(localImages)
        s.writeStreamParcelable(remoteImages)
        s.writeLong(lastSyncTime)
    }

    /**
     * Unlike the question and room attaches, equality here includes localId, syncState and
     * lastSyncTime, so the same story at two sync stages is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachStory) return false
        if (story != other.story) return false
        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (localImages != other.localImages) return false
        if (remoteImages != other.remoteImages) return false
        if (uploadParams != other.uploadParams) return false
        if (videoParams != other.videoParams) return false
        if (photoParams != other.photoParams) return false
        if (lastSyncTime != other.lastSyncTime) return false
        return true
    }

    /**
     * Null parameter objects contribute 0. For example, with uploadParams null, the running value
     * r becomes 31 * r + 0 at that step.
     */
    override fun hashCode(): Int {
        var result = story.hashCode()
        result = 31 * result + localId.hashCode()
        result = 31 * result + syncState.hashCode()
        result = 31 * result + localImages.hashCode()
        result = 31 * result + remoteImages.hashCode()
        result = 31 * result + (uploadParams?.hashCode() ?: 0)
        result = 31 * result + (videoParams?.hashCode() ?: 0)
        result = 31 * result + (photoParams?.hashCode() ?: 0)
        result = 31 * result + lastSyncTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachStory(story=$story, localId=$localId, syncState=$syncState, localImages=$localImages, " +
                "remoteImages=$remoteImages, uploadParams=$uploadParams, videoParams=$videoParams, " +
                "photoParams=$photoParams, lastSyncTime=$lastSyncTime)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachStory> = object : Serializer.Creator<AttachStory> {
            override fun createFromSerializer(s: Serializer): AttachStory {
                return AttachStory(s)
            }

            override fun newArray(size: Int): Array<AttachStory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
