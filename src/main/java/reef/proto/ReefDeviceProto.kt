/*
 * Builds the device message of thirteen fields. They cover identity (id, maker, model, OS, type),
 * the session, and power and radio state such as battery level, charging and airplane mode.
 */
package reef.proto

/**
 * The device and its power state. Field numbers follow the order of the setters below.
 */
class ReefDeviceProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefDeviceProto>() {
        fun setDeviceId(value: String?): Builder = put(1, value)
        fun setManufacturer(value: String?): Builder = put(2, value)
        fun setModel(value: String?): Builder = put(3, value)
        fun setOsName(value: String?): Builder = put(4, value)
        fun setOsVersion(value: String?): Builder = put(5, value)
        fun setDeviceType(value: DeviceType?): Builder = put(6, value)
        fun setSessionId(value: String?): Builder = put(7, value)
        fun setPowerSaveMode(value: Boolean?): Builder = put(8, value)
        fun setCharging(value: Boolean?): Builder = put(9, value)
        fun setBatteryLevel(value: Float?): Builder = put(10, value)
        fun setAirplaneMode(value: Boolean?): Builder = put(11, value)
        fun setRegion(value: String?): Builder = put(12, value)
        fun setTypeAllocationCode(value: String?): Builder = put(13, value)

        /**
         * Gives the message its own copy of the fields set so far.
         */
        override fun build(): ReefDeviceProto = ReefDeviceProto(LinkedHashMap(fields))
    }

    enum class DeviceType : ReefEnum {
        UNKNOWN,
        PHONE,
        TABLET;

        /**
         * By ordinal, UNKNOWN is 0, PHONE 1 and TABLET 2; a type added at the end leaves these
         * numbers unchanged.
         */
        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
