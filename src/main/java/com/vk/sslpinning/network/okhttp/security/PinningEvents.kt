package com.vk.sslpinning.network.okhttp.security

/**
 * What a pinning session tells its listeners.
 */
object PinningEvents {

    interface Listener {
        /** The pinned certificates changed. */
        fun onPinningUpdated()

        /** Updating the pinned certificates failed. */
        fun onPinningError(exception: Throwable)
    }
}
