/*
 * Maps login presentation results onto this screen's behaviour. Cancelling navigates back,
 * authorization or completion closes the whole auth scenario, and failure re-dispatches the retry
 * event to the feature.
 */
package com.vk.tv.features.auth.entersmscode.content

import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeUiEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeNavigationEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFeature
import com.vk.tv.features.auth.login.presentation.LoginPresentationEvent

private class LoginActionHandler(
    private val navigationAction: (TvEnterSmsCodeNavigationEvent) -> Unit,
    private val feature: TvEnterSmsCodeFeature
) : (LoginPresentationEvent) -> Unit {
    override fun invoke(loginAction: LoginPresentationEvent) {
        // Only these four events are matched; with no else branch, any other event is ignored.
        when {
            loginAction == LoginPresentationEvent.Cancelled -> navigationAction(TvEnterSmsCodeNavigationEvent.Back)
            loginAction == LoginPresentationEvent.Authorized ||
                loginAction == LoginPresentationEvent.Completed -> navigationAction(
                TvEnterSmsCodeNavigationEvent.CloseAuthScenario
            )
            // Failure reuses OnRetryClick, the same event that ResendCodeAction sends.
            loginAction == LoginPresentationEvent.Failed -> feature.dispatch(TvEnterSmsCodeUiEvent.OnRetryClick)
        }
    }
}
