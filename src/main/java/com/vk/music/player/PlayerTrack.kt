/*
 * Wraps a music track with its launch metadata, queue position, playback progress and a uuid
 * string, and writes them in a fixed order that the Serializer constructor reads back. musicTrack,
 * position and progressMs are mutable but feed equals and hashCode, so changing them while an
 * instance sits in a hash-based collection makes it unfindable there.
 */
package com.vk.music.player

import com.vk.core.serialize.Serializer
import com.vk.dto.music.MusicTrack
import com.vk.music.player.playback.PlaybackLaunchMeta

class PlayerTrack constructor(
    var musicTrack: MusicTrack,
    val launchMeta: PlaybackLaunchMeta,
    var position: Int,
    var progressMs: Long,
    val uuid: String,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads fields in the same order serializeTo writes them. A missing launch meta falls back to
     * PlaybackLaunchMeta.DEFAULT and a null uuid becomes an empty string, while a null track makes
     * the cast throw.
     */
    constructor(s: Serializer) : this(
        s.readStreamParcelable<MusicTrack>(MusicTrack::class.java.classLoader) as MusicTrack,
        s.readStreamParcelable(PlaybackLaunchMeta::class.java.classLoader) as PlaybackLaunchMeta?
            ?: PlaybackLaunchMeta.DEFAULT,
        s.readInt(),
        s.readLong(),
        s.readString().orEmpty(),
    )

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(musicTrack)
        s.writeStreamParcelable(launchMeta)
        s.writeInt(position)
        s.writeLong(progressMs)
        s.writeString(uuid)
    }

    override fun hashCode(): Int {
        var result = musicTrack.hashCode()
        result = 31 * result + launchMeta.hashCode()
        result = 31 * result + position
        result = 31 * result + progressMs.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerTrack) return false

        if (musicTrack != other.musicTrack) return false
        if (launchMeta != other.launchMeta) return false
        if (position != other.position) return false
        if (progressMs != other.progressMs) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun toString(): String {
        return (
            "PlayerTrack(musicTrack=$musicTrack, launchMeta=$launchMeta, " +
                "position=$position, progressMs=$progressMs, uuid=$uuid)"
            )
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PlayerTrack> = object : Serializer.Creator<PlayerTrack> {
            // Delegates to the Serializer constructor, so the read logic lives in one place.
            override fun createFromSerializer(s: Serializer) = PlayerTrack(s)

            override fun newArray(size: Int) = arrayOfNulls<PlayerTrack?>(size)
        }
    }
}
