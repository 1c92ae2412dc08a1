/*
 * Builds the message of what is playing. Two of its seven fields are enums whose wire number is
 * their position in the declaration.
 */
package reef.proto

/**
 * What is playing. Field numbers follow the order of the setters below.
 */
class ReefContentProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefContentProto>() {
        fun setQuality(value: Quality?): Builder = put(1, value)
        fun setContentType(value: ContentType?): Builder = put(2, value)
        fun setContentId(value: String?): Builder = put(3, value)
        fun setStartedAt(value: Long?): Builder = put(4, value)
        fun setDeliveryId(value: String?): Builder = put(5, value)
        fun setBufferSize(value: Long?): Builder = put(6, value)
        fun setHost(value: String?): Builder = put(7, value)

        override fun build(): ReefContentProto = ReefContentProto(LinkedHashMap(fields))
    }

    enum class Quality : ReefEnum {
        UNKNOWN,
        AUTO,
        P144,
        P240,
        P360,
        P480,
        P720,
        P1080,
        P1440,
        P2160;

        /**
         * The number is the ordinal, so P720 is 6 and P2160 is 9; inserting or reordering a
         * constant changes the numbers sent for every constant after it.
         */
        override val number: Int
            get() = ordinal
    }

    enum class ContentType : ReefEnum {
        UNDEFINED,
        VIDEO,
        LIVE,
        CLIP,
        STORY,
        GIF;

        /**
         * By the same ordinal rule, UNDEFINED is 0, VIDEO 1 and GIF 5.
         */
        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
