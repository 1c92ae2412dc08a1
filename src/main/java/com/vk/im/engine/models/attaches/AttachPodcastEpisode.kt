/*
 * Wraps a PodcastEpisode as an attachment and takes ownerId and id from the episode when the
 * object is built. Only localId, the syncState value and the episode go into the stream, in that
 * order. CREATOR reads them back in the same order through the primary constructor, so id and
 * ownerId are derived again from the restored episode.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.im.engine.models.content.PodcastEpisode

class AttachPodcastEpisode(
    override var localId: Int,
    override var syncState: AttachSyncState,
    val podcastEpisode: PodcastEpisode
    ) : AttachWithId {

    /**
     * Both derived fields are copied once at construction. Because they are var, they can later
     * drift from the episode, and such changes are never serialized.
     */
    override var ownerId: UserId = podcastEpisode.ownerId

    override var id: Long = podcastEpisode.getId()

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(localId)
        serializer.writeInt(syncState.value)
        serializer.writeStreamParcelable(podcastEpisode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachPodcastEpisode) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (podcastEpisode != other.podcastEpisode) return false
        if (id != other.id) return false
        if (ownerId != other.ownerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        result = 31 * result + podcastEpisode.hashCode()
        // The id is folded in as its low 32 bits only.
        result = 31 * result + id.toInt()
        result = 31 * result + ownerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachPodcastEpisode(localId=$localId, syncState=$syncState, podcastEpisode=$podcastEpisode, id=$id, ownerId=$ownerId)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachPodcastEpisode> =
            object : Serializer.Creator<AttachPodcastEpisode> {
                // Kotlin evaluates arguments left to right, which matches the write order in
                // serializeTo. A null episode in the stream throws.
                override fun createFromSerializer(serializer: Serializer): AttachPodcastEpisode =
                    AttachPodcastEpisode(
                        serializer.readInt(),
                        AttachSyncState.from(serializer.readInt()),
                        serializer.readStreamParcelable<PodcastEpisode>(PodcastEpisode::class.java.classLoader)!!
                    )
                override fun newArray(size: Int): Array<AttachPodcastEpisode?> = arrayOfNulls(size)
            }
    }
}
