/*
 * Flips the boolean in internalChecked on each call. It reports nothing itself, so the new value
 * is seen only through the state.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.MutableState

internal class ToggleCheckedLambda(
    private val internalChecked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        internalChecked.value = !internalChecked.value
    }
}
