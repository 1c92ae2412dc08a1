package com.vk.superapp.core.api.models

/**
 * A piece of data the sign-up flow may ask the user for.
 */
enum class SignUpField {
    NAME,
    FIRST_LAST_NAME,
    GENDER,
    BIRTHDAY,
    PASSWORD,
    AVATAR;

    companion object {
        /**
         * Until the server says otherwise, every field is required.
         */
        fun defaultFields(): List<SignUpField> = entries.toList()
    }
}
