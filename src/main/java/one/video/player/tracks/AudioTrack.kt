package one.video.player.tracks

import com.google.android.exoplayer2.Format as TrackInfo

/**
 * Values are read from trackInfo once, at construction; channelCount appears only in toString.
 */
open class AudioTrack(trackInfo: TrackInfo) : Track(Track.Type.AUDIO, trackInfo) {
    val bitrate: Int = trackInfo.bitrate
    private val channelCount: Int = trackInfo.channelCount
    val label: String? = trackInfo.label
    val language: String? = trackInfo.language

    override fun toString(): String {
        return "AudioTrack(bitrate: $bitrate, channelCount: $channelCount, label: $label, language: $language)"
    }
}
