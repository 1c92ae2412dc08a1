/*
 * A suspend effect block that asks the held FocusRequester for focus each time it runs. The
 * CoroutineScope it receives is never used.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

class RequestButtonFocusEffect(
    private val buttonFocusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        buttonFocusRequester.requestFocus()
    }
}
