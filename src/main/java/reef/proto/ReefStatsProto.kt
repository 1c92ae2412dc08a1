/*
 * Builds one player-statistics sample from Int, Boolean and String fields; ReefMessage writes each
 * set field by its number, in the order its setter was first called, and leaves unset fields out.
 */
package reef.proto

/**
 * One sample of player statistics. Field numbers follow the order of the setters below.
 */
class ReefStatsProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefStatsProto>() {
        /**
         * Ints go out as int32 varints, Booleans as one-byte varints and Strings as UTF-8
         * length-delimited fields.
         */
        fun setDroppedFrames(value: Int?): Builder = put(1, value)
        fun setBandwidth(value: Int?): Builder = put(2, value)
        fun setHeight(value: Int?): Builder = put(3, value)
        fun setWidth(value: Int?): Builder = put(4, value)
        fun setFps(value: Int?): Builder = put(5, value)
        /**
         * Only null leaves a field out, so setMuted(false) still writes field 6 with value 0.
         * Calling a setter again replaces the value but keeps the field's first position.
         */
        fun setMuted(value: Boolean?): Builder = put(6, value)
        fun setVideoCodec(value: String?): Builder = put(7, value)
        fun setAudioCodec(value: String?): Builder = put(8, value)
        fun setContainer(value: String?): Builder = put(9, value)
        fun setBufferLength(value: Int?): Builder = put(10, value)
        fun setDecoder(value: String?): Builder = put(11, value)
        fun setFullscreen(value: Boolean?): Builder = put(12, value)
        fun setVideoMime(value: String?): Builder = put(13, value)
        fun setConnectionCount(value: Int?): Builder = put(14, value)
        fun setVideoBitrate(value: Int?): Builder = put(15, value)
        fun setAudioBitrate(value: Int?): Builder = put(16, value)
        fun setBufferHealth(value: Int?): Builder = put(17, value)
        fun setAudioMime(value: String?): Builder = put(18, value)
        fun setLive(value: Boolean?): Builder = put(19, value)
        fun setDecoderCount(value: Int?): Builder = put(20, value)
        fun setAutoplay(value: Boolean?): Builder = put(21, value)
        fun setPlayerVersion(value: String?): Builder = put(22, value)

        override fun build(): ReefStatsProto = ReefStatsProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
