/*
 * Focus-properties block that passes the one button requester to three FocusProperties calls each
 * time the properties are applied.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusPropertiesHandler(
    private val buttonFocusRequester: FocusRequester,
) : (FocusProperties) -> Unit {

    override fun invoke(properties: FocusProperties) {
        setFocusProperties(properties)
    }

    private fun setFocusProperties(properties: FocusProperties) {
        // All three calls receive the same requester instance held by this handler.
        properties.o(buttonFocusRequester)
        properties.j(buttonFocusRequester)
        properties.p(buttonFocusRequester)
    }
}
