package reef.proto

/**
 * The user info with the player and SDK versions. Field numbers follow the order of the setters below.
 */
class ReefSdkProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefSdkProto>() {
        fun setUser(value: ReefFrameProto?): Builder = put(1, value)
        fun setSdkVersion(value: String?): Builder = put(2, value)
        fun setPlayerVersion(value: String?): Builder = put(3, value)

        override fun build(): ReefSdkProto = ReefSdkProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
