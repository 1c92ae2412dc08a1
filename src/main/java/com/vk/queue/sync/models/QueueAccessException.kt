/*
 * Exception without a message, holding a private nullable errors map and a fixed serialVersionUID.
 */
package com.vk.queue.sync.models

class QueueAccessException: Exception() {
    private var errors: Map<Any, Any>? = null
    companion object {
        const val serialVersionUID = 2945190572068661938L
    }
}
