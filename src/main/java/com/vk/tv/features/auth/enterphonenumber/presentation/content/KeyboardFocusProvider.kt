/*
 * Supplies the focus key for the on-screen keyboard, built from the same fixed string on every
 * call.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation.content

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

internal object KeyboardFocusProvider {
    fun getKeyboardFocus(): FocusKey {
        return stringFocusKey("keyboard")
    }
}
