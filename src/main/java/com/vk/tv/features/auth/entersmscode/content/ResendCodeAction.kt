/*
 * A no-argument resend callback: each call dispatches OnRetryClick to the feature, so resending
 * goes through the retry event.
 */
package com.vk.tv.features.auth.entersmscode.content

import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeUiEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFeature

private class ResendCodeAction(
    private val feature: TvEnterSmsCodeFeature
) : () -> Unit {
    override fun invoke() {
        feature.dispatch(TvEnterSmsCodeUiEvent.OnRetryClick)
    }
}
