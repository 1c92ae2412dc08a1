package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.focus.FocusProperties

object ConfigureFocusProperties : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // Registers DefaultFocusRequester via f, then makes this element itself unfocusable.
        focusProperties.f(DefaultFocusRequester)
        focusProperties.canFocus = false
    }
}
