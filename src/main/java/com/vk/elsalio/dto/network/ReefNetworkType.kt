package com.vk.elsalio.dto.network

/**
 * The type of the active network: Wi-Fi or a mobile radio technology.
 */
enum class ReefNetworkType {
    UNKNOWN,
    WIFI,
    GPRS,
    EDGE,
    CDMA,
    CDMAEVDOREV0,
    CDMAEVDOREVA,
    CDMAEVDOREVB,
    WCDMA_UMTS,
    HSDPA,
    HSUPA,
    EHRPD,
    LTE,
    OTHER,
}
