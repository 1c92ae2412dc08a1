package com.vk.elsalio.dto.network

/**
 * The state of the mobile data connection.
 */
enum class ReefMobileNetworkDataState {
    DATA_UNKNOWN,
    DATA_DISCONNECTED,
    DATA_CONNECTING,
    DATA_CONNECTED,
    DATA_SUSPENDED,
}
