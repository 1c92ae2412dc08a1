/*
 * Declares a message-less ProtocolException subtype with a fixed serialization version identifier.
 */
package com.vk.knet.core.exceptions

import java.net.ProtocolException

class QuicException : ProtocolException() {

    companion object {
        private const val serialVersionUID: Long = 2046440272033359428L
    }
}
