/*
 * Appends each message to a public in-memory list, in insertion order.
 */
package com.vk.core.util

object LogBuffer {
    val messages = ArrayList<String>()

    fun append(msg: String) {
        messages.add(msg)
    }
}
