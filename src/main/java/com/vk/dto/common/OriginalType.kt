/*
 * Maps string keys to kinds; unmatched or null keys give null.
 */
package com.vk.dto.common

enum class OriginalType(val key: String) {
    Trailer("trailer"),
    Episode("episode");

    companion object {
        fun fromKey(key: String?) = values().firstOrNull { it.key == key }
    }
}
