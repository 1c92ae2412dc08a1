/*
 * Supplies the fixed string focus key that identifies the phone-number sign-in button for focus
 * handling.
 */
package com.vk.tv.features.auth.byphonenumber.compose

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

object AuthByPhoneButtonFocus {

    fun getFocusTarget(): FocusKey = stringFocusKey("auth_by_phone_button")
}
