/*
 * Adapts the feature to a plain event callback: each TvEnterSmsCodeUiEvent passed in goes
 * unchanged to feature.dispatch.
 */
package com.vk.tv.features.auth.entersmscode.content

import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeUiEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFeature

private class DispatchActionLambda(
    private val feature: TvEnterSmsCodeFeature
) : (TvEnterSmsCodeUiEvent) -> Unit {
    override fun invoke(action: TvEnterSmsCodeUiEvent) {
        feature.dispatch(action)
    }
}
