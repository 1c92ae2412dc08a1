/*
 * Declares a message-less IOException subtype with a fixed serialization version identifier.
 */
package com.vk.knet.core.exceptions

import java.io.IOException

class HttpRedirectException : IOException() {
    companion object {
        private const val serialVersionUID: Long = 4959024491234703859L
    }
}
