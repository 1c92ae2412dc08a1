/*
 * Tags a Container with one of two kinds, BIND or TIMEOUT.
 */
package com.vk.movika.sdk.base.model

data class EventTag(
    val event: Container,
    val type: Type
) {
    enum class Type {
        BIND, TIMEOUT
    }
}
