/*
 * Carries the launch context of a track into the player and round-trips it through Serializer.
 * DEFAULT supplies the fallback when the whole object or single fields are absent on read. The
 * playable type is stored as its numeric id and mapped back through PlayableType.fromId.
 */
package com.vk.music.player.playback

import com.vk.core.serialize.Serializer
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.player.PlaySourceMeta
import com.vk.music.stats.AdsAudioPixelsContainer
import kotlin.lazy

/**
 * [PlaybackLaunchMeta] - информация о запуске трека, передаваемая в плеер:
 * контекст запуска, sectionId, playableType, playSourceMeta, AudioPixels
 */
class PlaybackLaunchMeta(
    val launchContext: MusicPlaybackLaunchContext,
    val sectionId: String,
    val playableType: PlayableType,
    val playSourceMeta: PlaySourceMeta,
    val audioPixels: AdsAudioPixelsContainer? = null,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(launchContext)
        s.writeString(sectionId)
        // Only the id is written, so each PlayableType must keep a stable id for earlier
        // serialized data to restore as the same type.
        s.writeInt(playableType.id)
        s.writeStreamParcelable(playSourceMeta)
        // audioPixels is the one field read back without a fallback, so a null written here stays
        // null after restore.
        s.writeStreamParcelable(audioPixels)
    }

    override fun hashCode(): Int {
        var result = launchContext.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + playableType.hashCode()
        result = 31 * result + playSourceMeta.hashCode()
        // A null audioPixels contributes 0, which matches equals treating two null containers as
        // equal.
        result = 31 * result + (audioPixels?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackLaunchMeta) return false

        if (launchContext != other.launchContext) return false
        if (sectionId != other.sectionId) return false
        if (playableType != other.playableType) return false
        if (playSourceMeta != other.playSourceMeta) return false
        if (audioPixels != other.audioPixels) return false

        return true
    }

    override fun toString(): String {
        return (
            "PlaybackLaunchMeta(launchContext=$launchContext, sectionId=$sectionId, " +
                "playableType=$playableType, playSourceMeta=$playSourceMeta, " + "audioPixels=$audioPixels)"
            )
    }

    companion object {
        /**
         * Built lazily on first access, so MusicPlaybackLaunchContext.DEFAULT and
         * PlaySourceMeta.Default are only touched once a fallback is actually requested.
         */
        val DEFAULT by lazy {
            PlaybackLaunchMeta(
                launchContext = MusicPlaybackLaunchContext.DEFAULT,
                sectionId = "",
                playableType = PlayableType.MUSIC_TRACK,
                playSourceMeta = PlaySourceMeta.Default,
                audioPixels = null,
            )
        }

        @JvmField
        val CREATOR: Serializer.Creator<PlaybackLaunchMeta> = object : Serializer.Creator<PlaybackLaunchMeta> {
            // Reads fields in write order. A null launch context, section id or source meta is
            // replaced by its default, so a partly empty stream still yields a usable object with
            // non-null required fields.
            override fun createFromSerializer(s: Serializer): PlaybackLaunchMeta {
                return PlaybackLaunchMeta(
                    launchContext = s.readStreamParcelable<MusicPlaybackLaunchContext>(
                        MusicPlaybackLaunchContext::class.java.classLoader
                    ) ?: MusicPlaybackLaunchContext.DEFAULT,
                    sectionId = s.readString().orEmpty(),
                    playableType = PlayableType.fromId(s.readInt()),
                    playSourceMeta = s.readStreamParcelable<PlaySourceMeta>(PlaySourceMeta::class.java.classLoader)
                        ?: PlaySourceMeta.Default,
                    audioPixels = s.readStreamParcelable(AdsAudioPixelsContainer::class.java.classLoader),
                )
            }

            // Returns a null-filled array of the requested size, as the Creator contract expects
            // for array creation.
            override fun newArray(size: Int): Array<PlaybackLaunchMeta?> = arrayOfNulls(size)
        }
    }
}
