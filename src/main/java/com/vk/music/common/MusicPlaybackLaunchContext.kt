package com.vk.music.common

import com.vk.core.serialize.Serializer

/**
 * Where music playback was launched from (the referring screen or section), kept with the
 * playback so its statistics name the source.
 */
class MusicPlaybackLaunchContext(val source: String) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(source)
    }

    override fun equals(other: Any?): Boolean = other is MusicPlaybackLaunchContext && source == other.source

    override fun hashCode(): Int = source.hashCode()

    override fun toString(): String = "MusicPlaybackLaunchContext(source=$source)"

    companion object {
        /** No known source. */
        @JvmField
        val EMPTY = MusicPlaybackLaunchContext("")

        /** The context used when a caller gives none. */
        @JvmField
        val DEFAULT = EMPTY

        @JvmField
        val CREATOR: Serializer.Creator<MusicPlaybackLaunchContext> = object : Serializer.Creator<MusicPlaybackLaunchContext> {
            override fun createFromSerializer(s: Serializer) = MusicPlaybackLaunchContext(s.readString().orEmpty())
            override fun newArray(size: Int): Array<MusicPlaybackLaunchContext?> = arrayOfNulls(size)
        }
    }
}
