package com.vk.core.utils.newtork

/**
 * The current network: whether it is connected, and its type name ("wifi", "mobile", "ethernet",
 * "vpn", "other", or "none" when there is no network).
 */
data class NetworkInfo3(
    private val connected: Boolean,
    private val typeName: String,
) {
    fun isConnected(): Boolean = connected

    fun getTypeName(): String = typeName

    companion object {
        @JvmField
        val NONE = NetworkInfo3(false, "none")
    }
}
