/*
 * Maps a list of sign-up fields to the kind of name input required.
 */
package com.vk.auth.entername

import com.vk.superapp.core.api.models.SignUpField

internal enum class RequiredNameType {
    WITHOUT_NAME,
    FULL_NAME,
    FIRST_AND_LAST_NAME;

    companion object {

        fun fromSignUpFields(list: List<SignUpField>): RequiredNameType {
            // FIRST_LAST_NAME wins over NAME when both appear; an empty list gives WITHOUT_NAME.
            return if (list.contains(SignUpField.FIRST_LAST_NAME)) {
                FIRST_AND_LAST_NAME
            } else if (list.contains(SignUpField.NAME)) {
                FULL_NAME
            } else {
                WITHOUT_NAME
            }
        }

    }
}
