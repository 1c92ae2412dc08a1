/*
 * Wraps a Playlist as a chat attachment with its own localId, sync state, id and owner, all set
 * through the primary constructor. serializeTo writes the playlist first, then localId, the
 * syncState value, id and ownerId. The private stream constructor used by CREATOR reads them back
 * in that same order. The computed count, type, isTypeOne and title read from the wrapped playlist
 * on every access, so they follow any change to it.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.apps.BuildInfo
import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.dto.music.Playlist

class AttachPlaylist(
    var playlist: Playlist,
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId,
    override var id: Long
    ) : AttachWithId {

    // Named arguments keep the order in which the stream is read.
    private constructor(serializer: Serializer) : this(
        playlist = serializer.readStreamParcelable<Playlist>(Playlist::class.java.classLoader)!!,
        localId = serializer.readInt(),
        syncState = AttachSyncState.from(serializer.readInt()),
        id = serializer.readLong(),
        ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!
    )


    val count: Int
        get() = playlist.trackCount ?: playlist.tracks.size

    val type: Int
        get() = playlist.typeId

    val isTypeOne: Boolean
        get() = type == 1

    val title: String
        get() = playlist.title ?: ""

    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelable(playlist)
        serializer.writeInt(localId)
        serializer.writeInt(syncState.value)
        serializer.writeLong(id)
        serializer.writeParcelable(ownerId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any AttachPlaylist passes the type check, subclasses included. Equality then needs
        // localId, syncState, id, ownerId, the playlist and its title to match.
        if (other !is AttachPlaylist) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (playlist != other.playlist) return false
        if (playlist.title != other.playlist.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        // The id is folded in as its low 32 bits only.
        result = 31 * result + id.toInt()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + playlist.hashCode()
        return result
    }

    override fun toString(): String {
        // Release builds show type and count in place of the whole playlist.
        return if (BuildInfo.isDebugBuild()) {
            "AttachPlaylist(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, playlist='$playlist')"
        } else {
            "AttachPlaylist(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, type=$type, count=$count)"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachPlaylist> =
            object : Serializer.Creator<AttachPlaylist> {
                override fun createFromSerializer(serializer: Serializer): AttachPlaylist {
                    return AttachPlaylist(serializer)
                }
                override fun newArray(size: Int): Array<AttachPlaylist?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
