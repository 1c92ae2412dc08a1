/*
 * Builds the connection-state message from scalar network and operator fields, traffic byte
 * counters, and repeated cell samples, counters and signal levels. Repeated fields are written
 * once per element through ReefMessage, in the order their setters were first called.
 */
package reef.proto

/**
 * The network connection, the cells around and the traffic counters. Field numbers follow the order of the setters below.
 */
class ReefPlayerStateProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefPlayerStateProto>() {
        fun setNetworkType(value: ReefNetworkTypeProto?): Builder = put(1, value)
        /**
         * Each addAll call appends to any list already stored under this number, so calling it
         * twice sends both batches, and an empty iterable writes nothing.
         */
        fun addAllCellInfos(values: Iterable<ReefNetworkSampleProto>): Builder = addAll(2, values)
        fun addAllRegisteredCells(values: Iterable<ReefNetworkSampleProto>): Builder = addAll(3, values)
        fun addAllNeighborCells(values: Iterable<ReefNetworkSampleProto>): Builder = addAll(4, values)
        fun setRoaming(value: Boolean?): Builder = put(5, value)
        fun addAllCellData(values: Iterable<ReefCounterProto>): Builder = addAll(6, values)
        fun setDataState(value: DataState?): Builder = put(7, value)
        fun setVpn(value: Boolean?): Builder = put(8, value)
        fun setConnectionType(value: Int?): Builder = put(9, value)
        fun setDataNetworkType(value: Int?): Builder = put(10, value)
        fun setNetworkSubtype(value: Int?): Builder = put(11, value)
        fun setSimOperator(value: String?): Builder = put(12, value)
        fun setOperatorCode(value: String?): Builder = put(13, value)
        fun setOperatorName(value: String?): Builder = put(14, value)
        /**
         * Counters are written as int64 varints, and a negative value takes ten bytes.
         */
        fun setMobileBytes(value: Long?): Builder = put(15, value)
        fun setMobileDeltaBytes(value: Long?): Builder = put(16, value)
        fun setWifiBytes(value: Long?): Builder = put(17, value)
        fun setWifiDeltaBytes(value: Long?): Builder = put(18, value)
        fun setEventBytes(value: Long?): Builder = put(19, value)
        fun setEventDeltaBytes(value: Long?): Builder = put(20, value)
        fun setCellularTransport(value: Boolean?): Builder = put(21, value)
        fun setWifiTransport(value: Boolean?): Builder = put(22, value)
        fun setDownlinkBandwidth(value: Int?): Builder = put(23, value)
        fun setSignalStrength(value: Int?): Builder = put(24, value)
        /**
         * Each level is written as its own field 25 entry rather than as a packed list, so three
         * levels give three tags.
         */
        fun addAllSignalLevels(values: Iterable<Int>): Builder = addAll(25, values)

        override fun build(): ReefPlayerStateProto = ReefPlayerStateProto(LinkedHashMap(fields))
    }

    /**
     * Written by ordinal: DATA_UNKNOWN is 0 and DATA_SUSPENDED is 4, so
     * setDataState(DATA_CONNECTED) writes 3 to field 7.
     */
    enum class DataState : ReefEnum {
        DATA_UNKNOWN,
        DATA_DISCONNECTED,
        DATA_CONNECTING,
        DATA_CONNECTED,
        DATA_SUSPENDED;

        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
