/*
 * Declares the profile form's field kinds and birthday error kinds, each error holding its
 * message's string resource id.
 */
package com.vk.auth.entername

import resources.StringIds

object EnterProfileContract {
    enum class FieldTypes { FIRST_NAME, LAST_NAME, GENDER, BIRTHDAY }
    enum class BirthdayErrorType(val textId: Int) : ErrorText {
        INCORRECT_DATE(StringIds.incorrectBirthday),
        TOO_YOUNG(StringIds.birthdayTooYoung),
        TOO_OLD(StringIds.birthdayTooOld)
    }
}
