/*
 * Maps server effect key strings to enum constants. getKey returns the string for writing back.
 */
package com.vk.dto.common

enum class ServerEffect(private val key: String) {

    DEEP_FAKE("deepfake"),
    NONE("none");

    fun getKey(): String {
        return this.key
    }

    companion object {

        // Unknown keys fall back to NONE.
        @JvmStatic
        fun parse(effect: String?): ServerEffect {
            // Compares with ==, so a null effect matches no key and ends at NONE.
            for (serverEffect in values()) {
                if (serverEffect.getKey() == effect) {
                    return serverEffect
                }
            }
            return NONE
        }
    }
}
