package com.vk.superapp.core.api.models

/**
 * The gender given at sign-up, with the numeric id the server uses.
 */
enum class VkGender(val id: Int) {
    UNDEFINED(0),
    FEMALE(1),
    MALE(2);

    companion object {
        /**
         * An unknown id gives UNDEFINED.
         */
        fun fromId(id: Int): VkGender = entries.firstOrNull { it.id == id } ?: UNDEFINED
    }
}
