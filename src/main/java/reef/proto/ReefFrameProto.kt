/*
 * Collects up to ten user, app and connection strings by field number and, through ReefMessage,
 * writes them as protobuf string fields in the order the setters were first called.
 */
package reef.proto

/**
 * What is known about the user, the app and the connection. Field numbers follow the order of the setters below.
 */
class ReefFrameProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    /**
     * Each setter stores its string under its own number. A null leaves the field out, an empty
     * string is still written, and calling a setter again replaces its value.
     */
    class Builder : ReefMessage.Builder<Builder, ReefFrameProto>() {
        fun setUserId(value: String?): Builder = put(1, value)
        fun setTestBucket(value: String?): Builder = put(2, value)
        fun setAppVersion(value: String?): Builder = put(3, value)
        fun setCellMkkMnc(value: String?): Builder = put(4, value)
        fun setNetworkType(value: String?): Builder = put(5, value)
        fun setUuid(value: String?): Builder = put(6, value)
        fun setConnectionType(value: String?): Builder = put(7, value)
        fun setDeviceManufacturer(value: String?): Builder = put(8, value)
        fun setDeviceModel(value: String?): Builder = put(9, value)
        fun setDeviceOs(value: String?): Builder = put(10, value)

        override fun build(): ReefFrameProto = ReefFrameProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
