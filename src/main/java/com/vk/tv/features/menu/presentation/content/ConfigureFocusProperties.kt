package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties

@OptIn(ExperimentalComposeUiApi::class)
object ConfigureFocusProperties : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // Registers DefaultFocusRequester as enter, then makes this element itself unfocusable.
        focusProperties.enter = DefaultFocusRequester
        focusProperties.canFocus = false
    }
}
