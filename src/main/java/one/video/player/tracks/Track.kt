/*
 * Pairs an ExoPlayer Format with an audio, video or text type, copies the format's id and sample
 * MIME type when built, and treats two tracks as equal only when both type and format match.
 */
package one.video.player.tracks

import com.google.android.exoplayer2.Format

/**
 * An immutable representation of a media track.
 */
sealed class Track(val type: Type, val format: Format) {

    enum class Type {
        AUDIO,
        VIDEO,
        TEXT;
    }

    val id = format.id

    val sampleMimeType = format.sampleMimeType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so instances of two different subclasses are never equal,
        // even when their type and format match.
        if (javaClass != other?.javaClass) return false

        other as Track

        if (type != other.type) return false
        if (format != other.format) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * type.hashCode() + format.hashCode()
    }
}
