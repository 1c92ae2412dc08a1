/*
 * Builds the message of the app's permissions. Each setter passes its Boolean to put under numbers
 * 1 to 5, in the same order as the fields of DeviceState2.
 */
package reef.proto

/**
 * The permissions the app holds. Field numbers follow the order of the setters below.
 */
class ReefAppProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefAppProto>() {
        fun setLocationAllowed(value: Boolean?): Builder = put(1, value)
        fun setWifiStatePermission(value: Boolean?): Builder = put(2, value)
        fun setPhoneStatePermission(value: Boolean?): Builder = put(3, value)
        fun setPrecisePhoneStatePermission(value: Boolean?): Builder = put(4, value)
        fun setPhoneNumbersPermission(value: Boolean?): Builder = put(5, value)

        /**
         * Gives the message a copy of the builder's fields, so setters called afterwards leave the
         * built message as it was.
         */
        override fun build(): ReefAppProto = ReefAppProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
