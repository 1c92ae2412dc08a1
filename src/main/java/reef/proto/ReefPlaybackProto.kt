/*
 * Builds the playback-state message, with counters, flags and ids as scalars, several times and
 * bitrates as protobuf messages, and the bitrate info as a nested reef message. ReefMessage writes
 * the set fields in the order their setters were first called, and an unset field is absent from
 * the output rather than zero.
 */
package reef.proto

import com.google.protobuf.MessageLite

/**
 * The playback state. Field numbers follow the order of the setters below.
 */
class ReefPlaybackProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefPlaybackProto>() {
        fun setAttemptCount(value: Int?): Builder = put(1, value)
        fun setEnded(value: Boolean?): Builder = put(2, value)
        fun setPlaying(value: Boolean?): Builder = put(3, value)
        fun setPlayedMillis(value: Long?): Builder = put(4, value)
        fun setChunkPlayedMillis(value: Long?): Builder = put(5, value)
        fun setPlaybackSessionId(value: String?): Builder = put(6, value)
        fun setSessionId(value: String?): Builder = put(7, value)
        fun setBitrate(value: MessageLite?): Builder = put(8, value)
        fun setBitrate(value: MessageLite.Builder?): Builder = put(8, value)
        fun setPreviousBitrate(value: MessageLite?): Builder = put(9, value)
        fun setPreviousBitrate(value: MessageLite.Builder?): Builder = put(9, value)
        fun setPosition(value: MessageLite?): Builder = put(10, value)
        fun setPosition(value: MessageLite.Builder?): Builder = put(10, value)
        fun setPlaybackTime(value: MessageLite?): Builder = put(11, value)
        fun setPlaybackTime(value: MessageLite.Builder?): Builder = put(11, value)
        /**
         * Written as a fixed four-byte float, unlike the varint Int and Long fields around it.
         */
        fun setBufferingProgress(value: Float?): Builder = put(12, value)
        fun setStallCount(value: Int?): Builder = put(13, value)
        fun setBufferingStarted(value: MessageLite?): Builder = put(14, value)
        fun setBufferingStarted(value: MessageLite.Builder?): Builder = put(14, value)
        fun setBufferingEnded(value: MessageLite?): Builder = put(15, value)
        fun setBufferingEnded(value: MessageLite.Builder?): Builder = put(15, value)
        fun setStallDuration(value: Long?): Builder = put(16, value)
        fun setStartupTime(value: Long?): Builder = put(17, value)
        /**
         * A built ReefBitrateProto is serialised on its own and written as a length-delimited
         * field, the same wire form as an embedded message.
         */
        fun setBitrateInfo(value: ReefBitrateProto?): Builder = put(18, value)

        /**
         * Because the fields are copied, setters called on this builder afterwards do not change
         * the returned message, though message builders stored in it still can.
         */
        override fun build(): ReefPlaybackProto = ReefPlaybackProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
