package com.vk.tv.features.auth.entersmscode.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vk.tv.features.auth.entersmscode.NavigationEvent
import com.vk.tv.features.auth.entersmscode.SmsCodeEffect
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeState

private class StateEffectCollector(
    private val stateDelegate: State<TvEnterSmsCodeState>,
    private val shouldShowConfirmContentDelegate: MutableState<Boolean>,
    private val navigationAction: (NavigationEvent) -> Unit
) {

    suspend operator fun invoke() {
        // Applies every effect in the current state on each call, in list order, so if both Hide
        // and Show appear, the later one wins; unknown effects are ignored.
        stateDelegate.value.effects.forEach { effect ->
            when {
                effect == SmsCodeEffect.CloseScreen -> navigationAction(NavigationEvent.Close)
                effect == SmsCodeEffect.HideConfirmation -> shouldShowConfirmContentDelegate.value = false
                effect == SmsCodeEffect.ShowConfirmation -> shouldShowConfirmContentDelegate.value = true
            }
        }
    }
}
