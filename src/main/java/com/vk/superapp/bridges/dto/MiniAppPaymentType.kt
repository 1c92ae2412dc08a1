package com.vk.superapp.bridges.dto

/**
 * Kind of in-app purchase a mini app asks for ("purchase_type"): a one-off product or a
 * subscription, under the store's product type names.
 */
enum class MiniAppPaymentType(val value: String) {
    INAPP("inapp"),
    SUBS("subs");

    companion object {
        /**
         * Throws IllegalArgumentException for a name that is neither.
         */
        @JvmStatic
        fun fromString(value: String): MiniAppPaymentType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown purchase type: $value")
    }
}
