package reef.proto

/**
 * The kind of app build. Field numbers follow the order of the setters below.
 */
class ReefBuildProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefBuildProto>() {
        fun setBuildType(value: BuildType?): Builder = put(1, value)

        override fun build(): ReefBuildProto = ReefBuildProto(LinkedHashMap(fields))
    }

    enum class BuildType : ReefEnum {
        UNKNOWN,
        DEVELOPMENT,
        BETA,
        PRODUCTION;

        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
