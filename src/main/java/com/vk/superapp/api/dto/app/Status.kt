/*
 * Parses a status string: only the exact lower-case "loaded" yields LOADED, and anything else,
 * including "LOADED", yields WAITING.
 */
package com.vk.superapp.api.dto.app

enum class Status {

    WAITING,
    LOADED;

    companion object {

        fun fromString(string: String): Status = when(string) {
            Status.LOADED.toString().lowercase() -> LOADED
            else -> WAITING
        }
    }
}
