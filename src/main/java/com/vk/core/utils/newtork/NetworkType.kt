package com.vk.core.utils.newtork

import android.net.ConnectivityManager

/**
 * The kind of network by the ConnectivityManager TYPE_ id it has.
 */
enum class NetworkType(val id: Int) {
    MOBILE(ConnectivityManager.TYPE_MOBILE),
    WIFI(ConnectivityManager.TYPE_WIFI),
    ETHERNET(ConnectivityManager.TYPE_ETHERNET),
    VPN(ConnectivityManager.TYPE_VPN),
    OTHER(-1);

    companion object {
        /** The type of this id; an id of none of them is OTHER. */
        @JvmStatic
        fun fromId(id: Int): NetworkType = entries.firstOrNull { it.id == id } ?: OTHER
    }
}
