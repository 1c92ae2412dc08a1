/*
 * Builds the top-level snapshot message. Fields 1 to 8 carry the ids and times, and fields 9 to 24
 * hold nested messages built by the other proto builders. The event type is one of the EventType
 * constants.
 */
package reef.proto

/**
 * One snapshot as sent to the server. Field numbers follow the order of the setters below.
 */
class ReefEventProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefEventProto>() {
        fun setReefId(value: Int?): Builder = put(1, value)
        fun setSequenceNumber(value: Int?): Builder = put(2, value)
        fun setEventType(value: EventType?): Builder = put(3, value)
        fun setTimestamp(value: Long?): Builder = put(4, value)
        fun setTriggerTimestamp(value: Long?): Builder = put(5, value)
        fun setTimezone(value: Int?): Builder = put(6, value)
        fun setApplicationStartTime(value: Long?): Builder = put(7, value)
        fun setBootElapsedTime(value: Long?): Builder = put(8, value)
        fun setPlayback(value: ReefPlaybackProto?): Builder = put(9, value)
        fun setBandwidth(value: ReefBandwidthProto?): Builder = put(10, value)
        fun setNetwork(value: ReefPlayerStateProto?): Builder = put(11, value)
        fun setLocation(value: ReefLocationProto?): Builder = put(12, value)
        fun setPrimaryLocation(value: ReefLocationProto?): Builder = put(13, value)
        fun setSecondaryLocation(value: ReefLocationProto?): Builder = put(14, value)
        fun setContent(value: ReefContentProto?): Builder = put(15, value)
        fun setAd(value: ReefAdProto?): Builder = put(16, value)
        fun setApp(value: ReefAppProto?): Builder = put(17, value)
        fun setDevice(value: ReefDeviceProto?): Builder = put(18, value)
        fun setBuild(value: ReefBuildProto?): Builder = put(19, value)
        /**
         * This is the one setter that passes many values, all of them through addAll under number
         * 20; every other setter passes a single value to put.
         */
        fun addAllTracks(values: Iterable<ReefTrackProto>): Builder = addAll(20, values)
        fun setMeta(value: ReefMetaProto?): Builder = put(21, value)
        fun setExperiments(value: ReefExperimentsProto?): Builder = put(22, value)
        fun setEvents(value: ReefEventsProto?): Builder = put(23, value)
        fun setSdk(value: ReefSdkProto?): Builder = put(24, value)

        /**
         * Copies the fields, so the same builder can go on to build further snapshots without
         * changing this one.
         */
        override fun build(): ReefEventProto = ReefEventProto(LinkedHashMap(fields))
    }

    enum class EventType : ReefEnum {
        UNKNOWN,
        APP_HEARTBEAT,
        PLAYBACK_HEARTBEAT,
        NETWORK_TYPE_CHANGE,
        APP_WAKEUP,
        APP_BACKGROUND,
        PLAYBACK_ERROR,
        PLAYBACK_PAUSE,
        PLAYBACK_RESUME,
        PLAYBACK_SEEK_STOP,
        PLAYBACK_SEEK_START,
        PLAYBACK_PLAY,
        PLAYBACK_STOP,
        PLAYBACK_BITRATE_CHANGE_ACTUAL,
        PLAYBACK_BITRATE_CHANGE,
        PLAYBACK_BUFFERING_STOP,
        PLAYBACK_BUFFERING_START,
        UX_PLAYBACK_PLAY;

        /**
         * By ordinal, UNKNOWN is 0, APP_HEARTBEAT 1, PLAYBACK_PLAY 11 and UX_PLAYBACK_PLAY 17.
         * Pairs such as SEEK_STOP (9) before SEEK_START (10) depend on this order, so constants
         * must not be moved or sorted.
         */
        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
