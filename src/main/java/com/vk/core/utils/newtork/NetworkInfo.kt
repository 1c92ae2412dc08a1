package com.vk.core.utils.newtork

/**
 * The device's network as the network statistics read it. NetworkInfo2 watches it; the current
 * state is a snapshot of what it sees.
 */
interface NetworkInfo {

    /**
     * A snapshot of the network: its type id (the ConnectivityManager TYPE_ values), its radio
     * subtype, its transport and the radio's data network type (TelephonyManager NETWORK_TYPE_
     * values).
     */
    class State(
        private val typeId: Int,
        private val subtype: Subtype,
        private val transport: Transport,
        private val dataNetworkType: Int,
    ) {
        fun typeId(): Int = typeId

        fun subtype(): Subtype = subtype

        fun transport(): Transport = transport

        fun dataNetworkType(): Int = dataNetworkType
    }

    /** The radio subtype by its id (a TelephonyManager NETWORK_TYPE_ value; 0 when unknown). */
    class Subtype(private val id: Int) {
        fun id(): Int = id
    }

    class Transport(private val wifi: Boolean, private val mobile: Boolean) {
        fun isWifi(): Boolean = wifi

        fun isMobile(): Boolean = mobile
    }

    companion object {
        @JvmStatic
        fun currentState(): State = NetworkInfo2.currentState()
    }
}
