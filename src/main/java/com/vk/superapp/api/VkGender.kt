package com.vk.superapp.api

/**
 * Ids and strings must stay unique, because both lookups return the first constant that matches.
 */
enum class VkGender(
    val id: Int, val value: String
) {
    /**
     * UNDEFINED is the fallback for both lookups, so unknown input never throws.
     */
    UNDEFINED(0, "undefined"),
    FEMALE(1, "female"),
    MALE(2, "male");

    companion object {
        /**
         * Returns gender by it's [id].
         *
         * @return the gender associated with the specified id, or [UNDEFINED] if there is none.
         */
        fun fromId(id: Int): VkGender = values().find { id == it.id } ?: UNDEFINED

        /**
         * Creates gender based on string value.
         * @return the gender associated with the specified string, or [UNDEFINED] if there is none.
         */
        fun fromValue(value: String) : VkGender = values().find { it.value == value } ?:
                UNDEFINED
    }
}
