/*
 * Builds the frame size and bitrate message. Width is field 2 and height 3, and average bitrate 5
 * comes before file size 6, the reverse of ReefBitrateInfo's order, so each value must go to its
 * named setter.
 */
package reef.proto

/**
 * Video frame size and bitrates. Field numbers follow the order of the setters below.
 */
class ReefBitrateProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefBitrateProto>() {
        fun setTimestamp(value: Long?): Builder = put(1, value)
        fun setWidth(value: Int?): Builder = put(2, value)
        fun setHeight(value: Int?): Builder = put(3, value)
        fun setBitrate(value: Long?): Builder = put(4, value)
        fun setAverageBitrate(value: Long?): Builder = put(5, value)
        fun setFileSize(value: Long?): Builder = put(6, value)

        override fun build(): ReefBitrateProto = ReefBitrateProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
