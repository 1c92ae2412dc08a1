package one.video.player.tracks

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

/**
 * Values are read from trackInfo once, at construction; channelCount appears only in toString.
 */
open class AudioTrack(trackInfo: Format) : Track(Track.Type.AUDIO, trackInfo) {
    val bitrate: Int = trackInfo.bitrate
    private val channelCount: Int = trackInfo.channelCount
    val label: String? = trackInfo.label
    val language: String? = trackInfo.language

    /** The same audio in other bitrates shares the group: tracks group by language and label. */
    val groupId: String = "${trackInfo.language}:${trackInfo.label}"

    /**
     * Whether the track is the content's original audio or a dubbed one, as the stream's role
     * flags mark it; null when they mark neither.
     */
    val langType: LangType? = when {
        trackInfo.roleFlags and C.ROLE_FLAG_MAIN != 0 -> LangType.ORIGINAL
        trackInfo.roleFlags and C.ROLE_FLAG_DUB != 0 -> LangType.DUBBED
        else -> null
    }

    enum class LangType {
        ORIGINAL,
        DUBBED,
    }

    override fun toString(): String {
        return "AudioTrack(bitrate: $bitrate, channelCount: $channelCount, label: $label, language: $language)"
    }
}
