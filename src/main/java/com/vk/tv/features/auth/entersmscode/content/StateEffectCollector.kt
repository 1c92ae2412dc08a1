/*
 * Turns the effects of the current state into UI side effects. It closes the auth scenario through
 * the navigation callback, or sets the caller-owned flag that chooses between confirm and
 * code-entry content.
 */
package com.vk.tv.features.auth.entersmscode.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeNavigationEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeScenario
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeState

private class StateEffectCollector(
    private val stateDelegate: State<TvEnterSmsCodeState>,
    private val shouldShowConfirmContentDelegate: MutableState<Boolean>,
    private val navigationAction: (TvEnterSmsCodeNavigationEvent) -> Unit
) {

    suspend operator fun invoke() {
        // Effects run in list order, so if both content effects are present the later one sets the
        // flag; other effects are skipped.
        stateDelegate.value.effects.forEach { effect ->
            when {
                effect == TvEnterSmsCodeScenario.CloseAuthScenario -> navigationAction(TvEnterSmsCodeNavigationEvent.CloseAuthScenario)
                effect == TvEnterSmsCodeScenario.ShowCodeContent -> shouldShowConfirmContentDelegate.value = false
                effect == TvEnterSmsCodeScenario.ShowConfirmContent -> shouldShowConfirmContentDelegate.value = true
            }
        }
    }
}
