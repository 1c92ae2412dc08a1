/*
 * Declares a message-less IOException subtype with a fixed serialization version identifier.
 */
package com.vk.knet.core.exceptions

import java.io.IOException

class NoNetworkException : IOException() {

    companion object {
        private const val serialVersionUID: Long = -2672967292775982735L
    }
}
