/*
 * Singleton FocusRequester callback that ignores its argument and does nothing.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusRequester

internal object NoOpFocusRequesterHandler : (FocusRequester) -> Unit {
    override fun invoke(focusRequester: FocusRequester) {
    }
}
