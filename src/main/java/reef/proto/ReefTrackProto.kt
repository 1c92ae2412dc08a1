package reef.proto

import com.google.protobuf.MessageLite

/**
 * One Wi-Fi network from a scan. Field numbers follow the order of the setters below.
 */
class ReefTrackProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefTrackProto>() {
        fun setFrequency(value: Int?): Builder = put(1, value)
        fun setBssid(value: String?): Builder = put(2, value)
        fun setSignalLevel(value: MessageLite?): Builder = put(3, value)
        fun setSignalLevel(value: MessageLite.Builder?): Builder = put(3, value)

        override fun build(): ReefTrackProto = ReefTrackProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
