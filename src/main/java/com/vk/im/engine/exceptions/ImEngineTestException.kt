/*
 * Wraps an optional cause; when no cause is given, both the message and the cause stay null.
 */
package com.vk.im.engine.exceptions

class ImEngineTestException(source: Throwable? = null) : ImEngineException(source) {
    companion object {
        private const val serialVersionUID = -5294565624661964165L
    }
}
